/*
 * Binds one round collection item. inflate loads item_dashboard_multi_collections_circles_item,
 * and bind finds the image, then the overlay, then the title by id. A binding is built around the
 * LinearLayout root only when all three exist; the first missing id is named in a
 * NullPointerException. The fields are final, so a binding keeps the same three views for its
 * whole life.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_dashboard_multi_collections_circles_item: the round collection image
 * and the overlay holding its title.
 */
public final class ItemDashboardMultiCollectionsCirclesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView, or the cast in bind throws.
   */
  @NonNull
  public final ImageView itemImage;

  /**
   * Must be a FrameLayout in the layout, or the cast in bind throws.
   */
  @NonNull
  public final FrameLayout itemOverlay;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private ItemDashboardMultiCollectionsCirclesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull FrameLayout itemOverlay, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemOverlay = itemOverlay;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardMultiCollectionsCirclesItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // For callers with no container; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardMultiCollectionsCirclesItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_multi_collections_circles_item, parent,
        false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Attached only after inflation, so bind receives this item's root and not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardMultiCollectionsCirclesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.itemImage;
      // The itemImage id is also used in the carousel item layout, but this search covers only
      // this root's subtree.
      ImageView itemImage = (ImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemOverlay;
      // Checked after the image, so when both are missing the error names itemImage.
      FrameLayout itemOverlay = (FrameLayout) rootView.findViewById(id);
      if (itemOverlay == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      // This is the last lookup; success here leads straight to building the binding.
      TextView itemTitle = (TextView) rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemDashboardMultiCollectionsCirclesItemBinding((LinearLayout) rootView,
          itemImage, itemOverlay, itemTitle);
    }
    // Reached only through a break, carrying the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
