/*
 * Binds item_block_related_products, a LinearLayout root holding relatedProductsRecyclerView and a
 * title TextView. Both inflate paths end in bind, which finds the two children by id in order and
 * either returns a complete holder or throws naming the first absent id.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_related_products, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockRelatedProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView relatedProductsRecyclerView;

  /**
   * R.id.title is the same constant the recently viewed and reviews bindings look up, so bind only
   * requires that some view with that id exists under this root; findViewById returns the first
   * match.
   */
  @NonNull
  public final TextView title;

  private ItemBlockRelatedProductsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView relatedProductsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.relatedProductsRecyclerView = relatedProductsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams at this step; attachment happens separately, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.item_block_related_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relatedProductsRecyclerView;
      RecyclerView relatedProductsRecyclerView = rootView.findViewById(id);
      if (relatedProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new ItemBlockRelatedProductsBinding((LinearLayout) rootView, relatedProductsRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
