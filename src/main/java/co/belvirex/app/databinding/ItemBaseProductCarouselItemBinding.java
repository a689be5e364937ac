/*
 * Binds the item_base_product_carousel_item layout to eight typed child-view fields plus its
 * ConstraintLayout root. The inflate overloads create the view tree and pass its root to bind,
 * which can also be called on its own with an already inflated view. bind resolves each child by
 * id in declaration order and constructs the binding only after all eight succeed. Because the
 * fields are final and set once in the private constructor, a binding always refers to the same
 * views.
 */
package co.belvirex.app.databinding;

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

import co.belvirex.app.R;

public final class ItemBaseProductCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView promoBannerLabelAboveTitle;

  @NonNull
  public final TextView promoBannerLabelImageOverlay;

  @NonNull
  public final TextView soldOut;

  private ItemBaseProductCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull ImageView image,
      @NonNull CardView imageCard, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView promoBannerLabelAboveTitle, @NonNull TextView promoBannerLabelImageOverlay,
      @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.descriptionLayout = descriptionLayout;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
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
  public static ItemBaseProductCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is created detached and without layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseProductCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is left to the following lines,
    // and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_base_product_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseProductCarouselItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still holds the id of the first view that
    // was absent, which the error message then names.
    int id;
    missingId: {
      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      // Both promo label views are looked up separately, so a layout missing either one fails here
      // rather than yielding a partial binding.
      id = R.id.promoBannerLabelAboveTitle;
      TextView promoBannerLabelAboveTitle = rootView.findViewById(id);
      if (promoBannerLabelAboveTitle == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelImageOverlay;
      TextView promoBannerLabelImageOverlay = rootView.findViewById(id);
      if (promoBannerLabelImageOverlay == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = rootView.findViewById(id);
      if (soldOut == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast of the root to
      // ConstraintLayout throws ClassCastException if the layout root is some other type.
      return new ItemBaseProductCarouselItemBinding((ConstraintLayout) rootView, descriptionLayout,
          image, imageCard, itemName, itemPrice, promoBannerLabelAboveTitle,
          promoBannerLabelImageOverlay, soldOut);
    }
    // The numeric id is turned into its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
