/*
 * Binds the view_embedded_popup_content layout and exposes its image, product name label, price
 * label and arrow image as typed fields. inflate builds the views from the layout and passes the
 * root to bind, which finds the four children in order and hands them to the private constructor.
 * bind can also wrap a root inflated elsewhere. The fields are final, so a binding stays tied to
 * the views it was built from.
 */
package co.belvirex.app.foursixty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.foursixty.R;

public final class ViewEmbeddedPopupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final TextView productPriceLabel;

  @NonNull
  public final ImageView rightArrow;

  private ViewEmbeddedPopupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView productNameLabel,
      @NonNull TextView productPriceLabel, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.productNameLabel = productNameLabel;
    this.productPriceLabel = productPriceLabel;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make inflate return the parent instead
    // of this layout's root. The manual addView below keeps the root available for bind.
    View root = inflater.inflate(R.layout.view_embedded_popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // The four lookups run in field order. The first one that returns null breaks out with id
    // naming it, so the constructor is reached only when all four views exist.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.productNameLabel;
      TextView productNameLabel = rootView.findViewById(id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = R.id.productPriceLabel;
      TextView productPriceLabel = rootView.findViewById(id);
      if (productPriceLabel == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      return new ViewEmbeddedPopupContentBinding((ConstraintLayout) rootView, imageView,
          productNameLabel, productPriceLabel, rightArrow);
    }
    // Resolves the failing id against the root's resources into a name of the form
    // package:id/rightArrow for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
