/*
 * Binds one row of the address suggestions: a pin image and the place text inside a LinearLayout.
 * inflate builds the row and hands it to bind, which finds both children by id.
 * GoogleAutoCompleteAdapter calls bind directly on recycled rows, so those rows are not inflated
 * again.
 */
package co.belvirex.app.address.databinding;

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
import co.belvirex.app.address.R;

public final class ViewAutoCompleteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final TextView placeTextView;

  private ViewAutoCompleteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView pinImageView, @NonNull TextView placeTextView) {
    this.rootView = rootView;
    this.pinImageView = pinImageView;
    this.placeTextView = placeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself. With attachToParent true the row is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_auto_complete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoCompleteItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception below names the first missing view: the pin image
    // is checked before the place text.
    int id;
    missingId: {
      id = R.id.pinImageView;
      ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.placeTextView;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new ViewAutoCompleteItemBinding((LinearLayout) rootView, pinImageView, placeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
