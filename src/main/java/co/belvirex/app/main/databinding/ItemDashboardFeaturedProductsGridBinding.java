/*
 * Wraps an inflated layout with a LinearLayout root, a title TextView, a RecyclerView and a
 * view-all TextView in one immutable holder of typed references. Both inflate overloads end in
 * bind, which finds each child once, so callers read fields rather than searching the tree again.
 * Bind also accepts a view that was inflated elsewhere.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

public final class ItemDashboardFeaturedProductsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewAll;

  private ItemDashboardFeaturedProductsGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.collectionTitle = collectionTitle;
    this.recyclerView = recyclerView;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardFeaturedProductsGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardFeaturedProductsGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever the flag says, so parent only lends layout parameters.
    // Attaching happens below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_dashboard_featured_products_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardFeaturedProductsGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Children are sought in field order, and the first null exits with id still naming it. If
    // only viewAll is absent, id ends as R.id.viewAll and the message reports a name of the form
    // package:id/viewAll.
    missingId: {
      id = R.id.collectionTitle;
      TextView collectionTitle = (TextView) rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = (TextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      return new ItemDashboardFeaturedProductsGridBinding((LinearLayout) rootView, collectionTitle,
          recyclerView, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
