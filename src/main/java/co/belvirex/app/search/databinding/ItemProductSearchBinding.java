/*
 * Holds typed references to item_product_search's three views under a LinearLayout root. inflate
 * builds the row and passes it to bind. bind finds the image, title and price views in that order
 * and throws naming the first one that is missing.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

/**
 * Binds item_product_search: a result row with the product's image, title and price.
 */
public final class ItemProductSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the row's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView productImageImageView;

  @NonNull
  public final TextView itemNameTextView;

  @NonNull
  public final TextView itemPriceTextView;

  private ItemProductSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView productImageImageView, @NonNull TextView itemNameTextView, @NonNull TextView itemPriceTextView) {
    this.rootView = rootView;
    this.productImageImageView = productImageImageView;
    this.itemNameTextView = itemNameTextView;
    this.itemPriceTextView = itemPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params, and false keeps the returned view the row itself for
    // bind.
    View root = inflater.inflate(R.layout.item_product_search, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSearchBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // id is set before each lookup so the error path below knows which view was missing.
    missingId: {
      id = R.id.productImageImageView;
      ImageView productImageImageView = rootView.findViewById(id);
      if (productImageImageView == null) {
        break missingId;
      }

      id = R.id.itemNameTextView;
      TextView itemNameTextView = rootView.findViewById(id);
      if (itemNameTextView == null) {
        break missingId;
      }

      id = R.id.itemPriceTextView;
      TextView itemPriceTextView = rootView.findViewById(id);
      if (itemPriceTextView == null) {
        break missingId;
      }

      // Built only after all three lookups found a view.
      return new ItemProductSearchBinding((LinearLayout) rootView, productImageImageView, itemNameTextView, itemPriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the id's full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
