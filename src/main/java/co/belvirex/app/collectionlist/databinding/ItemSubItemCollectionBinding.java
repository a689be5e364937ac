/*
 * Wraps an inflated item_sub_item_collection row with typed, non-null access to its root
 * container, arrow and title. inflate creates the row and hands it to bind, which finds the two
 * children by id and reuses the root as container. A missing child ends in a NullPointerException
 * naming it.
 */
package co.belvirex.app.collectionlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.collectionlist.R;

/**
 * Binds item_sub_item_collection: a LinearLayout root (container) with the sub item title and an arrow.
 */
public final class ItemSubItemCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind fills it from the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView itemTitle;

  private ItemSubItemCollectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView arrowImage, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.arrowImage = arrowImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the parent only supplies layout
    // params; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sub_item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubItemCollectionBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root needs no lookup or null check, but the cast throws ClassCastException when the
      // root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemSubItemCollectionBinding((LinearLayout) rootView, container, arrowImage, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
