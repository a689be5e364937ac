/*
 * Binds a list-item layout rooted in a ConstraintLayout that shows an image inside a CardView,
 * name and price texts, a LinearLayout of labels, two promo-banner texts and a sold-out text. The
 * inflate overloads produce the view tree and pass its root to bind. Bind looks up the eight
 * children in a fixed order and returns a holder with all of them, or throws on the first one that
 * is absent. The result holds final references only, so it can be kept and reused without further
 * lookups.
 */
package co.belvirex.app.main.databinding;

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

import co.belvirex.app.main.R;

public final class ItemDashboardSingleCollectionCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final TextView promoBannerLabelAboveTitle;

  @NonNull
  public final TextView promoBannerLabelImageOverlay;

  @NonNull
  public final TextView soldOut;

  private ItemDashboardSingleCollectionCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull CardView imageCard, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull LinearLayout labels,
      @NonNull TextView promoBannerLabelAboveTitle, @NonNull TextView promoBannerLabelImageOverlay,
      @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.labels = labels;
    this.promoBannerLabelAboveTitle = promoBannerLabelAboveTitle;
    this.promoBannerLabelImageOverlay = promoBannerLabelImageOverlay;
    this.soldOut = soldOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardSingleCollectionCardItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root's own layout_
    // attributes are dropped until the root is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the parent supplies LayoutParams while addView
    // below decides attachment.
    View root = inflater.inflate(R.layout.item_dashboard_single_collection_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSingleCollectionCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // With eight lookups, the reported id depends on order. If imageCard and soldOut are both
    // missing, the break at imageCard leaves id as R.id.imageCard and soldOut is never searched.
    missingId: {
      id = R.id.image;
      // Ids are searched in the whole subtree of rootView, so image may sit inside imageCard and
      // still be found.
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = (CardView) rootView.findViewById(id);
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

      id = R.id.labels;
      LinearLayout labels = (LinearLayout) rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelAboveTitle;
      TextView promoBannerLabelAboveTitle = (TextView) rootView.findViewById(id);
      if (promoBannerLabelAboveTitle == null) {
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

      // The root cast is unchecked, so a root other than ConstraintLayout throws
      // ClassCastException even after all eight children were found.
      return new ItemDashboardSingleCollectionCardItemBinding((ConstraintLayout) rootView, image,
          imageCard, itemName, itemPrice, labels, promoBannerLabelAboveTitle,
          promoBannerLabelImageOverlay, soldOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
