/*
 * Wraps an inflated view_empty_state tree with typed, non-null references to its icon and two
 * labels. inflate creates the tree and delegates to bind, which looks up each child by id and
 * builds the binding only when all three exist. A binding's fields are final and never null.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

/**
 * Holds the views of view_empty_state: the icon, title and message of an empty list.
 */
public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView noResultsDescriptionLabel;

  @NonNull
  public final TextView noResultsLabel;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private ViewEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView noResultsDescriptionLabel, @NonNull TextView noResultsLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.noResultsDescriptionLabel = noResultsDescriptionLabel;
    this.noResultsLabel = noResultsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // Checked in the order icon, noResultsDescriptionLabel, noResultsLabel: with only
      // noResultsLabel absent, two lookups succeed before the break reports it.
      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noResultsDescriptionLabel;
      // The two labels are separate TextViews, each found by its own id.
      TextView noResultsDescriptionLabel = (TextView) rootView.findViewById(id);
      if (noResultsDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.noResultsLabel;
      TextView noResultsLabel = (TextView) rootView.findViewById(id);
      if (noResultsLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ViewEmptyStateBinding((LinearLayout) rootView, icon, noResultsDescriptionLabel,
          noResultsLabel);
    }
    // getResourceName gives the failed id in package:type/name form, so the message names the
    // layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
