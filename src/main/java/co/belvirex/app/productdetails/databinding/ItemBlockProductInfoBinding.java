/*
 * Binds the product info block layout, a ConstraintLayout root whose children are a price label, a
 * title label, a promo label above the title, a rating bar and a rating count label. The inflate
 * overloads build the tree and pass its root to bind. bind finds each child by id and builds the
 * object only when all five are present, so the public fields are never null.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

public final class ItemBlockProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final TextView promoBannerLabelAboveTitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingCountTextView;

  private ItemBlockProductInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView priceTextView, @NonNull TextView productTitleTextView,
      @NonNull TextView promoBannerLabelAboveTitle, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingCountTextView) {
    this.rootView = rootView;
    this.priceTextView = priceTextView;
    this.productTitleTextView = productTitleTextView;
    this.promoBannerLabelAboveTitle = promoBannerLabelAboveTitle;
    this.ratingBar = ratingBar;
    this.ratingCountTextView = ratingCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params stay unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs. Attaching afterwards
    // keeps the parent's layout params, and it requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each step first stores the id it is about to search for, so a break at any point leaves id
    // naming that view. The first missing view in the order price, title, promo label, rating bar,
    // count is the one reported.
    missingId: {
      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productTitleTextView;
      TextView productTitleTextView = rootView.findViewById(id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelAboveTitle;
      TextView promoBannerLabelAboveTitle = rootView.findViewById(id);
      if (promoBannerLabelAboveTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // Assigning to RatingBar casts the found view, so a non-RatingBar view with this id throws
      // ClassCastException instead of being reported as missing.
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingCountTextView;
      TextView ratingCountTextView = rootView.findViewById(id);
      if (ratingCountTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws even though all children
      // were found.
      return new ItemBlockProductInfoBinding((ConstraintLayout) rootView, priceTextView,
          productTitleTextView, promoBannerLabelAboveTitle, ratingBar, ratingCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
