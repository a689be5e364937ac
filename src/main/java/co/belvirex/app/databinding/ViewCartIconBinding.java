/*
 * Binds the view_cart_icon layout: its ConstraintLayout root, the cart image and the product-count
 * text. bind reuses the root as the click container rather than looking it up, then finds the two
 * children by id and throws if either is absent. The inflate overloads only create the root and
 * then delegate to bind.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

public final class ViewCartIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cartClick;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final TextView productsCount;

  private ViewCartIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cartClick, @NonNull ImageView cartIcon,
      @NonNull TextView productsCount) {
    this.rootView = rootView;
    this.cartClick = cartClick;
    this.cartIcon = cartIcon;
    this.productsCount = productsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cart_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartIconBinding bind(@NonNull View rootView) {
    // Every break follows an assignment to id, so the message always names the cartIcon or
    // productsCount lookup that failed.
    int id;
    missingId: {
      // The root view itself doubles as the cart click target
      ConstraintLayout cartClick = (ConstraintLayout) rootView;

      id = R.id.cartIcon;
      ImageView cartIcon = rootView.findViewById(id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.productsCount;
      TextView productsCount = rootView.findViewById(id);
      if (productsCount == null) {
        break missingId;
      }

      // rootView and cartClick refer to the same object, so listeners or state set through either
      // field apply to the root.
      return new ViewCartIconBinding((ConstraintLayout) rootView, cartClick, cartIcon,
          productsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
