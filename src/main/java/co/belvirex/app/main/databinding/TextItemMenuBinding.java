/*
 * Gives typed access to text_item_menu, one drawer entry row: a LinearLayout root with an icon and
 * a title. MainMenuAdapter's text holder writes the entry's title and sets its icon or clears it.
 * It also puts the click listener on the root, so the whole row is the tap target. bind looks up
 * the icon first and the title second, and the first missing one is named in the exception.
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
 * Holds the views of text_item_menu: one drawer menu entry, its icon and title.
 */
public final class TextItemMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot and used by MainMenuAdapter as the row's click target.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  private TextItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.text_item_menu, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // With a parent and attach true, the row is added as the parent's last child before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // Only reached once the icon is found, so a missing title alone gives a message naming
      // titleTextView.
      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new TextItemMenuBinding((LinearLayout) rootView, iconImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
