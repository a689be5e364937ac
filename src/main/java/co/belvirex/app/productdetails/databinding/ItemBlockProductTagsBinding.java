/*
 * Holds the single RecyclerView of item_block_product_tags alongside its LinearLayout root.
 * inflate hands the freshly inflated root to bind, which returns a holder only after findViewById
 * locates tagsRecyclerView; otherwise it throws with that id's resource name.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_product_tags, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockProductTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  private ItemBlockProductTagsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tagsRecyclerView) {
    this.rootView = rootView;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes are not turned into LayoutParams and nothing
   * is attached.
   */
  @NonNull
  public static ItemBlockProductTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToParent false, because a true value would make inflate return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.item_block_product_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductTagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the id reported on failure is always tagsRecyclerView.
      id = R.id.tagsRecyclerView;
      RecyclerView tagsRecyclerView = rootView.findViewById(id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      return new ItemBlockProductTagsBinding((LinearLayout) rootView, tagsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
