/*
 * Holds typed references to the balance text and image views of view_loyalty_balance, whose root
 * is a ConstraintLayout. bind finds the two views by id beneath the root, balance first, and
 * throws a NullPointerException naming the first missing one. Otherwise the root is cast to
 * ConstraintLayout, so a layout with another root type fails with a ClassCastException.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;

/**
 * Binds view_loyalty_balance.
 */
public final class ViewLoyaltyBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final ImageView imageView;

  private ViewLoyaltyBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balanceTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.balanceTextView = balanceTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root, which lets bind cast it. A
    // given parent lends layout params, and attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loyalty_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balanceTextView;
      TextView balanceTextView = rootView.findViewById(id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewLoyaltyBalanceBinding((ConstraintLayout) rootView, balanceTextView, imageView);
    }
    // getResourceName gives the package-qualified name, such as package:id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
