/*
 * Wraps the header_favorite layout, whose single view is an ImageView with no children to look up,
 * so bind only casts the root and the constructor stores it.
 */
package co.belvirex.app.favorite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.favorite.R;

public final class HeaderFavoriteBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private HeaderFavoriteBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFavoriteBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is rejected here directly, and the message
    // names only the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new HeaderFavoriteBinding((ImageView) rootView);
  }
}
