/*
 * Wraps item_block_subscription, a FrameLayout root containing one SubscriptionView. inflate
 * inflates the tree and then defers to bind, which returns the holder only when the
 * subscriptionView id resolves and otherwise throws with that id's resource name.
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
import co.belvirex.app.utils.customviews.SubscriptionView;

/**
 * Typed references to the views of item_block_subscription, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubscriptionView subscriptionView;

  private ItemBlockSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.subscriptionView = subscriptionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflation with no parent, leaving the caller to place the root.
   */
  @NonNull
  public static ItemBlockSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.item_block_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so any failure reports subscriptionView.
      id = R.id.subscriptionView;
      SubscriptionView subscriptionView = rootView.findViewById(id);
      if (subscriptionView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemBlockSubscriptionBinding((FrameLayout) rootView, subscriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
