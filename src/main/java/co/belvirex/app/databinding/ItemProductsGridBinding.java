/*
 * Binds the item_products_grid layout to ten typed child views and its ConstraintLayout root, one
 * of them a SparkButton from the sparkbutton library. Views reach bind either through the inflate
 * overloads, which create the tree first, or by a direct call with an existing root. bind resolves
 * the ten ids in a fixed order, stops at the first one not found and throws with its name; only a
 * fully resolved set reaches the private constructor. The final fields then keep those view
 * references for the binding's lifetime.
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

import com.varunest.sparkbutton.SparkButton;

public final class ItemProductsGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionLayout;

  /**
   * Typed as SparkButton, so the view under favoriteButton must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SparkButton favoriteButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView promoBannerAboveTitle;

  @NonNull
  public final TextView promoBannerLabelImageOverlay;

  @NonNull
  public final TextView quickAddLabel;

  @NonNull
  public final TextView soldOut;

  private ItemProductsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull SparkButton favoriteButton,
      @NonNull ImageView image, @NonNull CardView imageCard, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull TextView promoBannerAboveTitle,
      @NonNull TextView promoBannerLabelImageOverlay, @NonNull TextView quickAddLabel,
      @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.descriptionLayout = descriptionLayout;
    this.favoriteButton = favoriteButton;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.promoBannerAboveTitle = promoBannerAboveTitle;
    this.promoBannerLabelImageOverlay = promoBannerLabelImageOverlay;
    this.quickAddLabel = quickAddLabel;
    this.soldOut = soldOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductsGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by the next lines, which
    // call addView and so need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_products_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductsGridBinding bind(@NonNull View rootView) {
    // id is reassigned before each findViewById, so it always names the lookup in progress when a
    // break happens.
    int id;
    missingId: {
      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      SparkButton favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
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

      id = R.id.promoBannerAboveTitle;
      TextView promoBannerAboveTitle = rootView.findViewById(id);
      if (promoBannerAboveTitle == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelImageOverlay;
      TextView promoBannerLabelImageOverlay = rootView.findViewById(id);
      if (promoBannerLabelImageOverlay == null) {
        break missingId;
      }

      // For example, if the nine earlier views are found but this one is absent, id still equals
      // R.id.quickAddLabel at the break, and the exception names quickAddLabel.
      id = R.id.quickAddLabel;
      TextView quickAddLabel = rootView.findViewById(id);
      if (quickAddLabel == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = rootView.findViewById(id);
      if (soldOut == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here even though every child lookup succeeded.
      return new ItemProductsGridBinding((ConstraintLayout) rootView, descriptionLayout,
          favoriteButton, image, imageCard, itemName, itemPrice, promoBannerAboveTitle,
          promoBannerLabelImageOverlay, quickAddLabel, soldOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
