/*
 * Binds the item_product layout to typed fields for its fourteen child views, including the count
 * controls and a project-specific SubscriptionView. Both inflate overloads end in bind, which
 * finds each child by ID in declaration order and builds the binding only when every one is
 * present. On the first absent ID, bind throws a NullPointerException carrying that ID's resource
 * name. The private constructor then stores the references, so every public field of a returned
 * binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.cart.R;
import co.belvirex.app.utils.customviews.SubscriptionView;

public final class ItemProductBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; the public fields below all point into its
   * subtree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addItemCount;

  @NonNull
  public final LinearLayout controlItems;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView decreaseItemCount;

  @NonNull
  public final ImageView image;

  /**
   * A plain androidx CardView, so bind casts the imageCard lookup to CardView, not to the
   * MaterialCardView that ItemAddFavoriteToCartBinding expects under the same ID name.
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemFreeGift;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemVariant;

  @NonNull
  public final TextView promoBannerLabelAboveTitle;

  /**
   * Typed as the project's SubscriptionView; the lookup in bind casts to this class and throws
   * ClassCastException if another view class sits under the ID.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  /**
   * Called only from bind once all fourteen lookups have succeeded; it assigns the references and
   * does nothing else.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addItemCount,
      @NonNull LinearLayout controlItems, @NonNull TextView count,
      @NonNull ImageView decreaseItemCount, @NonNull ImageView image, @NonNull CardView imageCard,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDiscount,
      @NonNull TextView itemFreeGift, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView itemVariant, @NonNull TextView promoBannerLabelAboveTitle,
      @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.addItemCount = addItemCount;
    this.controlItems = controlItems;
    this.count = count;
    this.decreaseItemCount = decreaseItemCount;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.itemDiscount = itemDiscount;
    this.itemFreeGift = itemFreeGift;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemVariant = itemVariant;
    this.promoBannerLabelAboveTitle = promoBannerLabelAboveTitle;
    this.subscriptionView = subscriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent LayoutParams and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the item's own top view; the parent only
    // provides LayoutParams, and attaching happens below through addView.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // If addItemCount through itemVariant are found but promoBannerLabelAboveTitle is not, id
    // equals R.id.promoBannerLabelAboveTitle at the break, subscriptionView is never looked up,
    // and the message names promoBannerLabelAboveTitle.
    missingId: {
      id = R.id.addItemCount;
      ImageView addItemCount = (ImageView) rootView.findViewById(id);
      if (addItemCount == null) {
        break missingId;
      }

      id = R.id.controlItems;
      LinearLayout controlItems = (LinearLayout) rootView.findViewById(id);
      if (controlItems == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.decreaseItemCount;
      ImageView decreaseItemCount = (ImageView) rootView.findViewById(id);
      if (decreaseItemCount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = (CardView) rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.itemDiscount;
      TextView itemDiscount = (TextView) rootView.findViewById(id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.itemFreeGift;
      TextView itemFreeGift = (TextView) rootView.findViewById(id);
      if (itemFreeGift == null) {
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

      id = R.id.itemVariant;
      TextView itemVariant = (TextView) rootView.findViewById(id);
      if (itemVariant == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelAboveTitle;
      TextView promoBannerLabelAboveTitle = (TextView) rootView.findViewById(id);
      if (promoBannerLabelAboveTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionView;
      // Checked last, so its absence is reported only when all thirteen earlier views exist.
      SubscriptionView subscriptionView = (SubscriptionView) rootView.findViewById(id);
      if (subscriptionView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child check has passed, so a root of
      // another class fails with ClassCastException here.
      return new ItemProductBinding((ConstraintLayout) rootView, addItemCount, controlItems, count,
          decreaseItemCount, image, imageCard, infoLayout, itemDiscount, itemFreeGift, itemName,
          itemPrice, itemVariant, promoBannerLabelAboveTitle, subscriptionView);
    }
    // Resolves the ID that was current at the break into its resource name for the message, so the
    // log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
