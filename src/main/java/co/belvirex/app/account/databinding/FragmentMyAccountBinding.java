/*
 * Builds and checks the view tree of fragment_my_account. inflate creates the tree and hands it to
 * bind, which checks ten ids in alphabetical order and either returns them with the FrameLayout
 * root or throws an error naming the first id not found. Instances come only from bind through the
 * private constructor, so all ten fields are set once and are never null. The binding only holds
 * views; deciding which section or empty state is visible is left to the code that uses it.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.account.R;

/**
 * Holds the views of fragment_my_account: the greeting, the menu, the favourites and recently viewed carousels with their empty states, and the progress indicator.
 */
public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three lists are plain RecyclerViews here; this class sets no adapters or layout managers
   * on them.
   */
  @NonNull
  public final RecyclerView accountMenuRecyclerView;

  /**
   * favoriteEmptyStateView and favoritesRecyclerView are separate views, so showing one and hiding
   * the other is up to the caller.
   */
  @NonNull
  public final TextView favoriteEmptyStateView;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  /**
   * Typed as a LinearLayout, so bind throws ClassCastException if the layout puts this id on
   * another view type.
   */
  @NonNull
  public final LinearLayout favoritesSectionLayout;

  @NonNull
  public final TextView hiUserLabel;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView recentlyViewedEmptyStateView;

  @NonNull
  public final RecyclerView recentlyViewedRecyclerView;

  @NonNull
  public final LinearLayout recentlyViewedSection;

  @NonNull
  public final TextView viewAll;

  /**
   * The arguments follow the alphabetical order of the fields. Swapping two of the same type, such
   * as favoritesRecyclerView and recentlyViewedRecyclerView, would still compile but would bind
   * the wrong views.
   */
  private FragmentMyAccountBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView accountMenuRecyclerView, @NonNull TextView favoriteEmptyStateView, @NonNull RecyclerView favoritesRecyclerView, @NonNull LinearLayout favoritesSectionLayout, @NonNull TextView hiUserLabel, @NonNull ProgressBar progressIndicator, @NonNull TextView recentlyViewedEmptyStateView, @NonNull RecyclerView recentlyViewedRecyclerView, @NonNull LinearLayout recentlyViewedSection, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.accountMenuRecyclerView = accountMenuRecyclerView;
    this.favoriteEmptyStateView = favoriteEmptyStateView;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.favoritesSectionLayout = favoritesSectionLayout;
    this.hiUserLabel = hiUserLabel;
    this.progressIndicator = progressIndicator;
    this.recentlyViewedEmptyStateView = recentlyViewedEmptyStateView;
    this.recentlyViewedRecyclerView = recentlyViewedRecyclerView;
    this.recentlyViewedSection = recentlyViewedSection;
    this.viewAll = viewAll;
  }

  /**
   * A covariant override, so callers get the FrameLayout type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from its layout_
    // attributes, which matters if it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing, the root has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // Each of the ten lookups walks the tree with findViewById once, here, so callers reuse the
      // fields instead of searching again.
      id = R.id.accountMenuRecyclerView;
      RecyclerView accountMenuRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (accountMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.favoriteEmptyStateView;
      TextView favoriteEmptyStateView = (TextView) rootView.findViewById(id);
      if (favoriteEmptyStateView == null) {
        break missingId;
      }

      id = R.id.favoritesRecyclerView;
      RecyclerView favoritesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.favoritesSectionLayout;
      LinearLayout favoritesSectionLayout = (LinearLayout) rootView.findViewById(id);
      if (favoritesSectionLayout == null) {
        break missingId;
      }

      id = R.id.hiUserLabel;
      TextView hiUserLabel = (TextView) rootView.findViewById(id);
      if (hiUserLabel == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recentlyViewedEmptyStateView;
      TextView recentlyViewedEmptyStateView = (TextView) rootView.findViewById(id);
      if (recentlyViewedEmptyStateView == null) {
        break missingId;
      }

      id = R.id.recentlyViewedRecyclerView;
      RecyclerView recentlyViewedRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (recentlyViewedRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentlyViewedSection;
      LinearLayout recentlyViewedSection = (LinearLayout) rootView.findViewById(id);
      if (recentlyViewedSection == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = (TextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentMyAccountBinding((FrameLayout) rootView, accountMenuRecyclerView, favoriteEmptyStateView, favoritesRecyclerView, favoritesSectionLayout, hiUserLabel, progressIndicator, recentlyViewedEmptyStateView, recentlyViewedRecyclerView, recentlyViewedSection, viewAll);
    }
    // Example: if every view is present except recentlyViewedSection and viewAll, the checks stop
    // at recentlyViewedSection, which comes first alphabetically, and the message ends in
    // id/recentlyViewedSection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
