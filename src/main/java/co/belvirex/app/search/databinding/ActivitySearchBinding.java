/*
 * Holds typed references to activity_search's views, from the toolbar and search bar to the
 * results list, under a LinearLayout root. inflate builds the layout and passes the root to bind.
 * bind looks up all eight ids in field order and either returns the holder or throws naming the
 * first id not found.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import co.belvirex.app.search.utils.customviews.SearchBar;
import co.belvirex.app.search.utils.customviews.SearchRecommendationsView;
import co.belvirex.app.utils.customviews.EmptyStateView;

/**
 * Binds activity_search: the toolbar with the search bar, the barcode and photo search entries, the recommended searches, the progress, the empty state and the results.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the FrameLayout roots of the other search screens, so bind's cast
   * requires a LinearLayout at the top of activity_search.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * SearchBar, SearchRecommendationsView and EmptyStateView are app views; bind only finds them
   * and does not set them up.
   */
  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final LinearLayout barcodeScannerLayout;

  @NonNull
  public final LinearLayout photoSearchLayout;

  @NonNull
  public final SearchRecommendationsView searchRecommendationsView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final EmptyStateView searchEmptyStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SearchBar searchBar, @NonNull LinearLayout barcodeScannerLayout, @NonNull LinearLayout photoSearchLayout, @NonNull SearchRecommendationsView searchRecommendationsView, @NonNull ProgressBar progressIndicator, @NonNull EmptyStateView searchEmptyStateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchBar = searchBar;
    this.barcodeScannerLayout = barcodeScannerLayout;
    this.photoSearchLayout = photoSearchLayout;
    this.searchRecommendationsView = searchRecommendationsView;
    this.progressIndicator = progressIndicator;
    this.searchEmptyStateView = searchEmptyStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root even with a parent, so bind always
    // receives activity_search's top view.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id naming
    // the view that was missing.
    missingId: {
      id = R.id.toolbar;
      // Toolbar here is the AndroidX one, so the layout must declare that class for this
      // assignment's cast to succeed.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.barcodeScannerLayout;
      LinearLayout barcodeScannerLayout = rootView.findViewById(id);
      if (barcodeScannerLayout == null) {
        break missingId;
      }

      id = R.id.photoSearchLayout;
      LinearLayout photoSearchLayout = rootView.findViewById(id);
      if (photoSearchLayout == null) {
        break missingId;
      }

      id = R.id.searchRecommendationsView;
      SearchRecommendationsView searchRecommendationsView = rootView.findViewById(id);
      if (searchRecommendationsView == null) {
        break missingId;
      }

      // Shares the id name progressIndicator with the photo results screen, but each binding
      // searches only its own root.
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.searchEmptyStateView;
      EmptyStateView searchEmptyStateView = rootView.findViewById(id);
      if (searchEmptyStateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new ActivitySearchBinding((LinearLayout) rootView, toolbar, searchBar, barcodeScannerLayout, photoSearchLayout, searchRecommendationsView, progressIndicator, searchEmptyStateView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than returning a holder with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
