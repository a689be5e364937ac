/*
 * Holds typed references to the ten views of activity_photo_search_results under a FrameLayout
 * root. inflate builds the layout and hands the root to bind. bind checks the views in field
 * order, from the scroll container down to the progress indicator, and the first missing id stops
 * it with an exception naming that id.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds activity_photo_search_results: the searched picture with its markers' layer, the close and replace buttons, the sort spinner and the found products.
 */
public final class ActivityPhotoSearchResultsBinding implements ViewBinding {
  /**
   * Not public, unlike the child views; callers reach it through getRoot, typed FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind only checks that each view exists, not how they nest, e.g. whether container sits inside
   * containerScrollView.
   */
  @NonNull
  public final NestedScrollView containerScrollView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final RelativeLayout anchorsLayout;

  /**
   * popup shares the root's FrameLayout type but is a separate view found by its own id.
   */
  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LinearLayout replaceImageLayout;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final ProgressBar progressIndicator;

  private ActivityPhotoSearchResultsBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView containerScrollView, @NonNull LinearLayout container, @NonNull ImageView photoImageView, @NonNull RelativeLayout anchorsLayout, @NonNull FrameLayout popup, @NonNull ImageView closeImageView, @NonNull LinearLayout replaceImageLayout, @NonNull Spinner sortSpinner, @NonNull RecyclerView productsRecyclerView, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.containerScrollView = containerScrollView;
    this.container = container;
    this.photoImageView = photoImageView;
    this.anchorsLayout = anchorsLayout;
    this.popup = popup;
    this.closeImageView = closeImageView;
    this.replaceImageLayout = replaceImageLayout;
    this.sortSpinner = sortSpinner;
    this.productsRecyclerView = productsRecyclerView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, which bind expects; attaching
    // follows only when asked.
    View root = inflater.inflate(R.layout.activity_photo_search_results, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // Each lookup sets id first, so when a break leaves this block, id names the view that was
    // missing.
    missingId: {
      id = R.id.containerScrollView;
      NestedScrollView containerScrollView = rootView.findViewById(id);
      if (containerScrollView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      // Both photo search bindings look up the same R.id.photoImageView, but each searches only
      // under its own root.
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.anchorsLayout;
      // The assignment casts findViewById's result, so a different view class under this id fails
      // with ClassCastException.
      RelativeLayout anchorsLayout = rootView.findViewById(id);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.popup;
      FrameLayout popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.replaceImageLayout;
      LinearLayout replaceImageLayout = rootView.findViewById(id);
      if (replaceImageLayout == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      Spinner sortSpinner = rootView.findViewById(id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = rootView.findViewById(id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires the layout's top view
      // to be a FrameLayout.
      return new ActivityPhotoSearchResultsBinding((FrameLayout) rootView, containerScrollView, container, photoImageView, anchorsLayout, popup, closeImageView, replaceImageLayout, sortSpinner, productsRecyclerView, progressIndicator);
    }
    // getResourceName gives the id's full name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
