/*
 * Wraps the inflated view_empty_state_store_locator_list layout and exposes its three children as
 * fields. inflate creates the views and passes the root to bind, which looks each child up by ID
 * and stops at the first one absent. The binding is built only when all three were found;
 * otherwise a NullPointerException names the missing ID.
 */
package co.belvirex.app.storeLocator.databinding;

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

import co.belvirex.app.storeLocator.R;

/**
 * Binds view_empty_state_store_locator_list: a LinearLayout root holding the icon and the two
 * labels shown when no store is listed.
 */
public final class ViewEmptyStateStoreLocatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsDescriptionLabel;

  @NonNull
  public final TextView noResultsLabel;

  @NonNull
  public final ImageView notSeenIcon;

  private ViewEmptyStateStoreLocatorListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noResultsDescriptionLabel, @NonNull TextView noResultsLabel,
      @NonNull ImageView notSeenIcon) {
    this.rootView = rootView;
    this.noResultsDescriptionLabel = noResultsDescriptionLabel;
    this.noResultsLabel = noResultsLabel;
    this.notSeenIcon = notSeenIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while the returned view stays the root itself. It is added to the parent by hand when asked.
    View root = inflater.inflate(R.layout.view_empty_state_store_locator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateStoreLocatorListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still holding the ID just
    // searched, so the error below names the first missing child in this order. For example, with
    // both labels absent, only noResultsDescriptionLabel is reported.
    missingId: {
      id = R.id.noResultsDescriptionLabel;
      TextView noResultsDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (noResultsDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.noResultsLabel;
      TextView noResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLabel == null) {
        break missingId;
      }

      id = R.id.notSeenIcon;
      ImageView notSeenIcon = ViewBindings.findChildViewById(rootView, id);
      if (notSeenIcon == null) {
        break missingId;
      }

      return new ViewEmptyStateStoreLocatorListBinding((LinearLayout) rootView,
          noResultsDescriptionLabel, noResultsLabel, notSeenIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
