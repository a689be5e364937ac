/*
 * Wraps the AddToCartSectionView of the payment block under a FrameLayout root. bind searches the
 * root for that one id and either builds the binding or throws with its resource name. inflate
 * only creates the root and passes it on.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.productdetails.utils.customviews.AddToCartSectionView;

/**
 * Typed references to the views of item_block_payment, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Custom AddToCartSectionView type; a view of another class under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final AddToCartSectionView addToCartSectionView;

  private ItemBlockPaymentBinding(@NonNull FrameLayout rootView, @NonNull AddToCartSectionView addToCartSectionView) {
    this.rootView = rootView;
    this.addToCartSectionView = addToCartSectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned View as this layout's FrameLayout root for
    // bind. A true attachToParent then adds it to the parent and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addToCartSectionView;
      AddToCartSectionView addToCartSectionView = rootView.findViewById(id);
      if (addToCartSectionView == null) {
        break missingId;
      }

      return new ItemBlockPaymentBinding((FrameLayout) rootView, addToCartSectionView);
    }
    // Only reached when the section view is missing, so the message always names the
    // addToCartSectionView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
