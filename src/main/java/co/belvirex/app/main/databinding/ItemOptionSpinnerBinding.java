/*
 * Gives typed access to item_option_spinner, the row drawn for each option of the drawer menu
 * spinners: a LinearLayout root with a divider, an icon, a symbol and the option text.
 * MainMenuAdapter's spinner adapters fill it per option. The app switcher sets the icon from the
 * flag or hides it, and always hides the symbol. The currency adapter hides the icon and writes
 * the symbol and code. bind looks the views up in the order divider, icon, option text, symbol,
 * and the first one missing is the one reported.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_option_spinner: a divider above one menu spinner option (its icon,
 * symbol and text).
 */
public final class ItemOptionSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class in the layout fits, and this lookup can fail only by
   * absence.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView optionItemTextView;

  @NonNull
  public final TextView symbolTextView;

  private ItemOptionSpinnerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iconImageView, @NonNull TextView optionItemTextView,
      @NonNull TextView symbolTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImageView = iconImageView;
    this.optionItemTextView = optionItemTextView;
    this.symbolTextView = symbolTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_option_spinner, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // Example: a layout missing both divider and symbolTextView reports only the divider,
      // because the lookups stop here.
      id = R.id.divider;
      View divider = (View) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.optionItemTextView;
      TextView optionItemTextView = (TextView) rootView.findViewById(id);
      if (optionItemTextView == null) {
        break missingId;
      }

      id = R.id.symbolTextView;
      TextView symbolTextView = (TextView) rootView.findViewById(id);
      if (symbolTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemOptionSpinnerBinding((LinearLayout) rootView, divider, iconImageView,
          optionItemTextView, symbolTextView);
    }
    // The message names the resource, like package:id/iconImageView, when the icon is the first
    // view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
