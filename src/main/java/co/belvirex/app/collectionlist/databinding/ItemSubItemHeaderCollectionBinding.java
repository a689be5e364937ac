/*
 * Wraps an inflated item_sub_item_header_collection tree and exposes its one required child as a
 * non-null ImageView. inflate builds the tree and passes it to bind, which looks the image up by
 * id and throws if it is absent.
 */
package co.belvirex.app.collectionlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.collectionlist.R;

/**
 * Binds item_sub_item_header_collection: a FrameLayout root with the parent navigation item's image.
 */
public final class ItemSubItemHeaderCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView collectionImageView;

  private ItemSubItemHeaderCollectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView collectionImageView) {
    this.rootView = rootView;
    this.collectionImageView = collectionImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubItemHeaderCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubItemHeaderCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_item_header_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so every binding has been through the same check.
    return bind(root);
  }

  @NonNull
  public static ItemSubItemHeaderCollectionBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      // With one lookup, the missing-view message from this class can only name
      // collectionImageView.
      id = R.id.collectionImageView;
      ImageView collectionImageView = rootView.findViewById(id);
      if (collectionImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemSubItemHeaderCollectionBinding((FrameLayout) rootView, collectionImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
