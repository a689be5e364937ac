/*
 * Holds the productTag TextView of item_product_tag under a FrameLayout root. inflate creates the
 * view tree and delegates to bind, which returns a holder only when productTag is found and
 * otherwise throws naming it.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_product_tag, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemProductTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView productTag;

  private ItemProductTagBinding(@NonNull FrameLayout rootView, @NonNull TextView productTag) {
    this.rootView = rootView;
    this.productTag = productTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root's layout attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ItemProductTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the layout root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_product_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.productTag;
      // The assignment casts the found view to TextView; a non-TextView with this id throws
      // ClassCastException instead of reaching the missing-id path.
      TextView productTag = rootView.findViewById(id);
      if (productTag == null) {
        break missingId;
      }

      return new ItemProductTagBinding((FrameLayout) rootView, productTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
