/*
 * Wraps an inflated item_address row: the selection icon, the address text and the edit button.
 * inflate creates the row and passes its root to bind, which looks the three children up by ID. It
 * returns a binding only when all three exist; otherwise it throws, naming the first missing ID.
 */
package co.belvirex.app.subscriptions.databinding;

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

import co.belvirex.app.subscriptions.R;

/**
 * Binds item_address: the selection mark, the address and its edit button.
 */
public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final Button editAddressButton;

  @NonNull
  public final ImageView selectionStatusIcon;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView addressLabel, @NonNull Button editAddressButton, @NonNull ImageView selectionStatusIcon) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.editAddressButton = editAddressButton;
    this.selectionStatusIcon = selectionStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the row the parent's layout params. Passing false and
    // attaching by hand keeps root as the row itself, which is what bind needs.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go addressLabel, editAddressButton, then selectionStatusIcon. The first null breaks
    // out with id left on it, so a row missing both the button and the icon reports the button.
    missingId: {
      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.editAddressButton;
      Button editAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (editAddressButton == null) {
        break missingId;
      }

      id = R.id.selectionStatusIcon;
      ImageView selectionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionStatusIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the children were found, so a root of
      // another type fails with ClassCastException.
      return new ItemAddressBinding((LinearLayout) rootView, addressLabel, editAddressButton, selectionStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
