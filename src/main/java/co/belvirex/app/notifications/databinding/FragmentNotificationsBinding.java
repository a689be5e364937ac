/*
 * Holds the notifications screen's views after one lookup, so callers reach the empty state,
 * progress bar and list directly. Both inflate overloads funnel into bind, which finds each
 * required view by ID and throws naming the first one absent.
 */
package co.belvirex.app.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.utils.customviews.EmptyStateView;
import co.belvirex.app.notifications.R;

/**
 * Binds the fragment_notifications layout: the list of notifications, its empty state and a progress bar.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateView emptyStateView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyStateView emptyStateView, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs; the parent
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break to the shared error path. id holds the ID
    // last tried, so the message names that view.
    missingId: {
      id = R.id.emptyStateView;
      EmptyStateView emptyStateView = rootView.findViewById(id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((ConstraintLayout) rootView, emptyStateView, progressIndicator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
