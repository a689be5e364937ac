/*
 * Gives typed, non-null access to the views of the item_shipping layout. Every path ends in bind:
 * the two inflate overloads build the view tree and pass its root to bind, and callers that
 * already hold an inflated tree call bind directly. bind finds each required child by id in a
 * fixed order. It calls the private constructor only when all seven are present, so an instance
 * never holds a missing view. The first absent child ends binding with a NullPointerException that
 * names its id.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ItemShippingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very view given to bind, cast to LinearLayout, so a layout with
   * any other root type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addAddressButton;

  @NonNull
  public final ImageView editAddress;

  @NonNull
  public final TextView selectedShippingMethod;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  @NonNull
  public final LinearLayout shippingMethodLayout;

  @NonNull
  public final TextView shippingPlaceholder;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemShippingBinding(@NonNull LinearLayout rootView, @NonNull Button addAddressButton, @NonNull ImageView editAddress, @NonNull TextView selectedShippingMethod, @NonNull TextView shippingAddress, @NonNull LinearLayout shippingAddressLayout, @NonNull LinearLayout shippingMethodLayout, @NonNull TextView shippingPlaceholder) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.editAddress = editAddress;
    this.selectedShippingMethod = selectedShippingMethod;
    this.shippingAddress = shippingAddress;
    this.shippingAddressLayout = shippingAddressLayout;
    this.shippingMethodLayout = shippingMethodLayout;
    this.shippingPlaceholder = shippingPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the inflater drops the root's layout_ attributes and attaches nothing.
   */
  @NonNull
  public static ItemShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly.
   */
  @NonNull
  public static ItemShippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, because inflate with attach true returns the parent
    // rather than the layout's root. Adding the root by hand keeps the root for bind, and the
    // parent still supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.item_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still naming that view. The return at its
    // end runs only when all seven views were found.
    missingId: {
      id = R.id.addAddressButton;
      Button addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.editAddress;
      ImageView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.selectedShippingMethod;
      TextView selectedShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectedShippingMethod == null) {
        break missingId;
      }

      id = R.id.shippingAddress;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.shippingMethodLayout;
      LinearLayout shippingMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodLayout == null) {
        break missingId;
      }

      id = R.id.shippingPlaceholder;
      TextView shippingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shippingPlaceholder == null) {
        break missingId;
      }

      return new ItemShippingBinding((LinearLayout) rootView, addAddressButton, editAddress, selectedShippingMethod, shippingAddress, shippingAddressLayout, shippingMethodLayout, shippingPlaceholder);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
