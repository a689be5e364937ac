/*
 * Binds the item_add_favorite_to_cart layout to typed fields for its nine child views. inflate
 * builds the tree and passes its root to bind. bind finds each child by ID in declaration order
 * and constructs the binding only if all of them are present; otherwise it throws, naming the
 * first ID that was missing.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.cart.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemAddFavoriteToCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmarkImageView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView image;

  /**
   * A Material Components MaterialCardView, unlike the plain CardView under the same ID name in
   * ItemProductBinding, so the cast in bind requires this class.
   */
  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView promoBannerAboveTitle;

  @NonNull
  public final TextView promoBannerLabelImageOverlay;

  @NonNull
  public final TextView soldOut;

  /**
   * Only bind calls this, after checking every argument; each field is assigned once here and is
   * final.
   */
  private ItemAddFavoriteToCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmarkImageView, @NonNull LinearLayout descriptionLayout,
      @NonNull ImageView image, @NonNull MaterialCardView imageCard, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull TextView promoBannerAboveTitle,
      @NonNull TextView promoBannerLabelImageOverlay, @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.checkmarkImageView = checkmarkImageView;
    this.descriptionLayout = descriptionLayout;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.promoBannerAboveTitle = promoBannerAboveTitle;
    this.promoBannerLabelImageOverlay = promoBannerLabelImageOverlay;
    this.soldOut = soldOut;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only supplies LayoutParams during inflation; attaching is done separately
   * through addView, and attachToParent true requires a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_favorite_to_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFavoriteToCartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The lookup order fixes which ID is reported: with both itemName and soldOut missing, the
    // break comes at itemName, so only itemName appears in the message.
    missingId: {
      id = R.id.checkmarkImageView;
      ImageView checkmarkImageView = (ImageView) rootView.findViewById(id);
      if (checkmarkImageView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = (LinearLayout) rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      MaterialCardView imageCard = (MaterialCardView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = (TextView) rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.promoBannerAboveTitle;
      TextView promoBannerAboveTitle = (TextView) rootView.findViewById(id);
      if (promoBannerAboveTitle == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelImageOverlay;
      TextView promoBannerLabelImageOverlay = (TextView) rootView.findViewById(id);
      if (promoBannerLabelImageOverlay == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = (TextView) rootView.findViewById(id);
      if (soldOut == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a root of another class throws
      // ClassCastException even when every child was found.
      return new ItemAddFavoriteToCartBinding((ConstraintLayout) rootView, checkmarkImageView,
          descriptionLayout, image, imageCard, itemName, itemPrice, promoBannerAboveTitle,
          promoBannerLabelImageOverlay, soldOut);
    }
    // getResourceName turns the ID saved before the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
