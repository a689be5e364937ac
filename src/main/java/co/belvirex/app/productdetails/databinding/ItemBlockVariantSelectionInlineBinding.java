/*
 * Gives a typed handle on the RecyclerView inside item_block_variant_selection_inline, whose root
 * is a FrameLayout. bind looks up recyclerView and builds the holder only on success; the inflate
 * overloads just create the tree and delegate to it.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_variant_selection_inline, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockVariantSelectionInlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemBlockVariantSelectionInlineBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout attributes are dropped and the view stays detached.
   */
  @NonNull
  public static ItemBlockVariantSelectionInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockVariantSelectionInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here and adding the view manually below keeps bind working on the layout root
    // instead of the parent that inflate would return for true.
    View root = inflater.inflate(R.layout.item_block_variant_selection_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVariantSelectionInlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same R.id.recyclerView constant the recently viewed binding uses, but the
      // lookup is scoped to this root, so only a match under it counts.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemBlockVariantSelectionInlineBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
