/*
 * Binds one collection card of the carousel. inflate loads
 * item_dashboard_collections_carousel_item, and bind finds the button, title, group, image and
 * overlay, in that order. A binding is built around the ConstraintLayout root only when all five
 * exist; otherwise the first missing id is reported in a NullPointerException. The Group lets the
 * overlay, title and button be shown or hidden together, since a ConstraintLayout Group applies
 * its visibility to every view it references.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_dashboard_collections_carousel_item: the collection image and, in
 * hideableGroup, the overlay, title and action button shown over it.
 */
public final class ItemDashboardCollectionsCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a Button, or the cast in bind throws.
   */
  @NonNull
  public final Button btnCollectionAction;

  @NonNull
  public final TextView collectionTitle;

  /**
   * A Group draws nothing itself; setting its visibility changes the views it references.
   */
  @NonNull
  public final Group hideableGroup;

  @NonNull
  public final ImageView itemImage;

  /**
   * Typed as a plain View, so any view class in the layout passes the cast in bind.
   */
  @NonNull
  public final View viewOverlay;

  /**
   * Private; bind supplies all five views after checking each one.
   */
  private ItemDashboardCollectionsCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCollectionAction, @NonNull TextView collectionTitle,
      @NonNull Group hideableGroup, @NonNull ImageView itemImage, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.btnCollectionAction = btnCollectionAction;
    this.collectionTitle = collectionTitle;
    this.hideableGroup = hideableGroup;
    this.itemImage = itemImage;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card's root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_collections_carousel_item, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Attached only after inflation, so bind always receives the card's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCollectionsCarouselItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.btnCollectionAction;
      // The button is looked up first, so a layout missing every id reports btnCollectionAction.
      Button btnCollectionAction = (Button) rootView.findViewById(id);
      if (btnCollectionAction == null) {
        break missingId;
      }

      id = R.id.collectionTitle;
      TextView collectionTitle = (TextView) rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.hideableGroup;
      // The Group is the ConstraintLayout helper class; it is found like any view because it has
      // an id in the tree.
      Group hideableGroup = (Group) rootView.findViewById(id);
      if (hideableGroup == null) {
        break missingId;
      }

      id = R.id.itemImage;
      // The itemImage id is also used in the circles item layout, but the search stays under this
      // root.
      ImageView itemImage = (ImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      // The cast to View cannot fail, so only a missing id stops the lookups here.
      View viewOverlay = (View) rootView.findViewById(id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemDashboardCollectionsCarouselItemBinding((ConstraintLayout) rootView,
          btnCollectionAction, collectionTitle, hideableGroup, itemImage, viewOverlay);
    }
    // Reached only through a break, with id set to the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
