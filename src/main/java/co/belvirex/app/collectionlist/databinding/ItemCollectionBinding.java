/*
 * Gives a collection row typed, non-null handles to its two image cards, their images and its
 * title. inflate creates the row and hands it to bind, which checks all five children by id and
 * only then builds the binding. The fields are final, so a binding stays tied to the row it was
 * built for, and a missing child ends in an exception that names it.
 */
package co.belvirex.app.collectionlist.databinding;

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

import co.belvirex.app.collectionlist.R;

/**
 * Binds item_collection: a FrameLayout root with the collection's image card, the first product's image card and the title.
 */
public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView collectionImageCard;

  @NonNull
  public final ImageView collectionImageView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final CardView productImageCard;

  /**
   * Private; bind is the only caller, once every lookup has returned a view.
   */
  private ItemCollectionBinding(@NonNull FrameLayout rootView, @NonNull CardView collectionImageCard, @NonNull ImageView collectionImageView, @NonNull TextView itemTitle, @NonNull ImageView productImage, @NonNull CardView productImageCard) {
    this.rootView = rootView;
    this.collectionImageCard = collectionImageCard;
    this.collectionImageView = collectionImageView;
    this.itemTitle = itemTitle;
    this.productImage = productImage;
    this.productImageCard = productImageCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row's root gets no layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView below does the attaching.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      // Each step sets id before findViewById, so the id left after a break is the one that
      // failed: a missing productImage leaves R.id.productImage even though three views were
      // already found.
      id = R.id.collectionImageCard;
      CardView collectionImageCard = rootView.findViewById(id);
      if (collectionImageCard == null) {
        break missingId;
      }

      id = R.id.collectionImageView;
      ImageView collectionImageView = rootView.findViewById(id);
      if (collectionImageView == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImageCard;
      CardView productImageCard = rootView.findViewById(id);
      if (productImageCard == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root has another
      // type.
      return new ItemCollectionBinding((FrameLayout) rootView, collectionImageCard, collectionImageView, itemTitle, productImage, productImageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
