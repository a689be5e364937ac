/*
 * Binds the layout of one dashboard tab. inflate loads fragment_dashboard_tab, and bind finds the
 * progress bar and then the list by id. Both must exist for a binding to be built; the first
 * missing one is named in a NullPointerException. getRoot returns the FrameLayout root, in which
 * the children stack over the same area.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of fragment_dashboard_tab: the list of one home section's blocks and its
 * progress indicator.
 */
public final class FragmentDashboardTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so each instance comes from bind with both views already checked.
   */
  private FragmentDashboardTabBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dashboard_tab, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Whether or not the root joins parent, the same root is bound and returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.progressIndicator;
      // The progress bar is looked up first, so when both ids are missing the error names
      // progressIndicator.
      ProgressBar progressIndicator = (ProgressBar) rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This is the androidx RecyclerView; the cast throws if the layout uses another class for
      // this id.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentDashboardTabBinding((FrameLayout) rootView, progressIndicator,
          recyclerView);
    }
    // id holds the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
