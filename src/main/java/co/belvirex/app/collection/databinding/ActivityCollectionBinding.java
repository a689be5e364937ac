/*
 * Collects typed references to the views of activity_collection, including two custom views, so an
 * activity can reach them without its own lookups. Both inflation paths end in bind, which finds
 * eight children by id inside the root and builds the instance only when all exist. rootLayout is
 * not looked up but taken from the root itself. The first missing child is reported through a
 * NullPointerException built from its resource name.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.collection.R;
import co.belvirex.app.utils.customviews.CartIconView;
import co.belvirex.app.utils.customviews.EmptyStateView;

/**
 * Binds activity_collection: a LinearLayout root (rootLayout) with the toolbar holding the cart icon, the actions card with the sort spinner and the filter button, the product grid, the empty state and a progress bar.
 */
public final class ActivityCollectionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, so getRoot and rootLayout are the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView actionsCard;

  @NonNull
  public final CartIconView cartIconView;

  @NonNull
  public final EmptyStateView errorState;

  @NonNull
  public final TextView filterBy;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; it gives callers public access to the root, since rootView is
   * private.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Spinner sortBySpinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: only bind builds instances, after every lookup has returned a view.
   */
  private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull CardView actionsCard, @NonNull CartIconView cartIconView, @NonNull EmptyStateView errorState, @NonNull TextView filterBy, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout, @NonNull Spinner sortBySpinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionsCard = actionsCard;
    this.cartIconView = cartIconView;
    this.errorState = errorState;
    this.filterBy = filterBy;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.sortBySpinner = sortBySpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, which suits setContentView, since it supplies the root's layout
    // parameters itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching, because inflate with attach true would return the
    // parent instead of this layout's root. The root is added by hand just below.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already be the activity_collection root, and lookups search only beneath it.
   */
  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // Labelled block: a null lookup breaks out with id still holding the failed id, skipping the
    // constructor. The return inside runs only when all eight views were found.
    missingId: {
      id = R.id.actionsCard;
      CardView actionsCard = ViewBindings.findChildViewById(rootView, id);
      if (actionsCard == null) {
        break missingId;
      }

      // Typed as the custom CartIconView, so a view with this id of another class fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.cartIconView;
      CartIconView cartIconView = ViewBindings.findChildViewById(rootView, id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.errorState;
      EmptyStateView errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.filterBy;
      TextView filterBy = ViewBindings.findChildViewById(rootView, id);
      if (filterBy == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sortBySpinner;
      Spinner sortBySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortBySpinner == null) {
        break missingId;
      }

      // Looked up as the androidx Toolbar, so a platform Toolbar with this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Not a lookup: rootLayout is the root cast again, so it can never be the missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityCollectionBinding((LinearLayout) rootView, actionsCard, cartIconView, errorState, filterBy, progressIndicator, recyclerView, rootLayout, sortBySpinner, toolbar);
    }
    // getResourceName resolves the id to package:type/name text, for example ending in id/toolbar,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
