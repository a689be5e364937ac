/*
 * Connects view_photo_search_embedded_popup to code. inflate builds the popup unattached and
 * optionally adds it to a parent. bind finds titleTextView by id and keeps it with the
 * LinearLayout root; a missing title makes bind throw with its resource name.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

/**
 * Binds view_photo_search_embedded_popup: the title shown in a marker's popup.
 */
public final class ViewPhotoSearchEmbeddedPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  private ViewPhotoSearchEmbeddedPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoSearchEmbeddedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoSearchEmbeddedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only builds the root's layout params. Attaching is left to addView, so
    // one path serves both the attached and detached cases.
    View root = inflater.inflate(R.layout.view_photo_search_embedded_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoSearchEmbeddedPopupBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing a view of another type to bind fails with
      // ClassCastException.
      return new ViewPhotoSearchEmbeddedPopupBinding((LinearLayout) rootView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
