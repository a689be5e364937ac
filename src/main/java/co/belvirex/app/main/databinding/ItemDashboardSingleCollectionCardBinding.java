/*
 * Binds a LinearLayout-rooted layout with a title TextView, a view-all TextView and a
 * DiscreteScrollView stored under the field name recyclerView. Inflation always ends in bind, so
 * the holder is created only after all three children have been found with the expected types.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class ItemDashboardSingleCollectionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionTitle;

  /**
   * Typed as DiscreteScrollView, not RecyclerView, so callers reach that class's own methods
   * directly. Bind casts the found view to this type.
   */
  @NonNull
  public final DiscreteScrollView recyclerView;

  @NonNull
  public final TextView viewAll;

  private ItemDashboardSingleCollectionCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectionTitle, @NonNull DiscreteScrollView recyclerView,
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
  public static ItemDashboardSingleCollectionCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's LayoutParams even though attachment is left to
    // the check below.
    View root = inflater.inflate(R.layout.item_dashboard_single_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.collectionTitle;
      TextView collectionTitle = (TextView) rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A plain RecyclerView or any other widget under this id fails this cast with
      // ClassCastException before the null check runs.
      DiscreteScrollView recyclerView = (DiscreteScrollView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = (TextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      return new ItemDashboardSingleCollectionCardBinding((LinearLayout) rootView, collectionTitle,
          recyclerView, viewAll);
    }
    // Reached only through a break, so id always names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
