/*
 * Wraps an inflated item_subscription row: the product image, its name, the price and the next
 * billing text. inflate creates the row and passes its root to bind, which finds the four children
 * by ID in alphabetical order. The binding exists only when all four were found; otherwise a
 * NullPointerException names the first absent one.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/**
 * Binds item_subscription: the product's image, name, total price and next billing date.
 */
public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView nextBilling;

  @NonNull
  public final TextView subscriptionPrice;

  private ItemSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView itemName, @NonNull TextView nextBilling, @NonNull TextView subscriptionPrice) {
    this.rootView = rootView;
    this.image = image;
    this.itemName = itemName;
    this.nextBilling = nextBilling;
    this.subscriptionPrice = subscriptionPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching by hand afterwards keeps root as the row's
    // own view, since inflating with attach set would return the parent.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id left on that child, so later ones are never searched.
    // With nextBilling and subscriptionPrice both missing, nextBilling is named.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.nextBilling;
      TextView nextBilling = ViewBindings.findChildViewById(rootView, id);
      if (nextBilling == null) {
        break missingId;
      }

      id = R.id.subscriptionPrice;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      // Casting the root after the lookups means a root that is not a LinearLayout raises
      // ClassCastException, not the missing-ID error.
      return new ItemSubscriptionBinding((LinearLayout) rootView, image, itemName, nextBilling, subscriptionPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
