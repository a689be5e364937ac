/*
 * Gives typed access to a LinearLayout-rooted layout with a title TextView, a RecyclerView and a
 * view-all TextView. Both inflate overloads create the tree and hand its root to bind, which
 * resolves the three children and builds the holder once all are present. Bind can also wrap a
 * view that other code inflated.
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

public final class ItemDashboardSingleCollectionCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewAll;

  private ItemDashboardSingleCollectionCarouselBinding(@NonNull LinearLayout rootView,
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
  public static ItemDashboardSingleCollectionCarouselBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The short form passes a null parent and false, so the result is detached and the caller must
    // add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCarouselBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_single_collection_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups follow the order title, list, view-all. With the title present and the list absent,
    // for example, the break leaves id at R.id.recyclerView and viewAll is never looked up.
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

      return new ItemDashboardSingleCollectionCarouselBinding((LinearLayout) rootView,
          collectionTitle, recyclerView, viewAll);
    }
    // Thrown as a NullPointerException carrying the resource name, so a mismatch between the
    // layout and this class surfaces at bind time rather than on the first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
