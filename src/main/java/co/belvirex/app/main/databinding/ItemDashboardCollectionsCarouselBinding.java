/*
 * Binds the collections carousel row. inflate loads item_dashboard_collections_carousel, and bind
 * finds the page indicator and then the list, returning a binding rooted at a LinearLayout.
 * Because the indicator is looked up first, the error names circleIndicator when both are missing.
 * Each field holds its view for the binding's life, and any missing id ends in a
 * NullPointerException with its resource name.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Holds the views of item_dashboard_collections_carousel: the collections list and its page
 * indicator.
 */
public final class ItemDashboardCollectionsCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ScrollingPagerIndicator comes from the ru.tinkoff library, and the layout must declare that
   * class for this id.
   */
  @NonNull
  public final ScrollingPagerIndicator circleIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind once both lookups succeed.
   */
  private ItemDashboardCollectionsCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator circleIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_collections_carousel, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Added only after inflation, so the value returned is the row's root and not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.circleIndicator;
      // The cast throws ClassCastException if this id sits on a view of another type.
      ScrollingPagerIndicator circleIndicator = (ScrollingPagerIndicator) rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The recyclerView id is also used in fragment_dashboard_tab. This lookup searches only
      // under this root, so it finds this row's list.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemDashboardCollectionsCarouselBinding((LinearLayout) rootView, circleIndicator,
          recyclerView);
    }
    // Reached only through a break, naming the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
