/*
 * Binds the item_four_sixty layout, a RelativeLayout root with an anchors layout, an image, a card
 * and an EmbeddedPopup below it. bind finds the four children under the root in declaration order
 * and builds the binding through the private constructor. The two inflate overloads create the
 * views first and then call bind. References are resolved once here, so code holding a binding
 * reads fields instead of searching the tree.
 */
package co.belvirex.app.foursixty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.foursixty.R;
import co.belvirex.app.utils.customviews.EmbeddedPopup;

public final class ItemFourSixtyBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so the root is reached only through that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout anchorsLayout;

  @NonNull
  public final ImageView fourSixtyImage;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final EmbeddedPopup popup;

  private ItemFourSixtyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout anchorsLayout, @NonNull ImageView fourSixtyImage,
      @NonNull CardView imageCard, @NonNull EmbeddedPopup popup) {
    this.rootView = rootView;
    this.anchorsLayout = anchorsLayout;
    this.fourSixtyImage = fourSixtyImage;
    this.imageCard = imageCard;
    this.popup = popup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFourSixtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFourSixtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_four_sixty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFourSixtyBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.anchorsLayout;
      RelativeLayout anchorsLayout = rootView.findViewById(id);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.fourSixtyImage;
      ImageView fourSixtyImage = rootView.findViewById(id);
      if (fourSixtyImage == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.popup;
      // findViewById is generic, so the result is cast to EmbeddedPopup at the assignment. A view
      // with this id but another type throws ClassCastException here instead of giving null.
      EmbeddedPopup popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      return new ItemFourSixtyBinding((RelativeLayout) rootView, anchorsLayout, fourSixtyImage,
          imageCard, popup);
    }
    // Here id holds the first lookup that found nothing. For example, if anchorsLayout and
    // fourSixtyImage exist but imageCard does not, the message names imageCard and popup is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
