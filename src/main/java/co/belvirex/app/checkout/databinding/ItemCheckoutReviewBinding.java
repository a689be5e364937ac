/*
 * Binds one item_checkout_review row: a card container, a product image, a count label and a
 * recharge icon. Unlike most layouts here, the root is a FrameLayout, so both bind's cast and
 * getRoot's return type use FrameLayout. inflate builds the row and bind resolves the four
 * children in order. A missing child makes bind throw with that ID's resource name instead of
 * returning.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ItemCheckoutReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A CardView nested in the FrameLayout root, separate from rootView.
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView rechargeIcon;

  private ItemCheckoutReviewBinding(@NonNull FrameLayout rootView, @NonNull CardView imageCard, @NonNull TextView productCount, @NonNull ImageView productImage, @NonNull ImageView rechargeIcon) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.productCount = productCount;
    this.productImage = productImage;
    this.rechargeIcon = rechargeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, so callers get the concrete root type without casting.
    return rootView;
  }

  @NonNull
  public static ItemCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachment stays false. This lets a row be sized for
    // its container without being added to it when attachToParent is false.
    View root = inflater.inflate(R.layout.item_checkout_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order imageCard, productCount, productImage, rechargeIcon. The exception
    // names only the first one that is missing.
    missingId: {
      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.rechargeIcon;
      ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rechargeIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root element is not a FrameLayout, even with all
      // four children present.
      return new ItemCheckoutReviewBinding((FrameLayout) rootView, imageCard, productCount, productImage, rechargeIcon);
    }
    // For example, a missing count view gives a message ending in id/productCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
