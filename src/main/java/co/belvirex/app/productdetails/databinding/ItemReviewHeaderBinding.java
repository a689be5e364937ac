/*
 * Binds the item_review_header layout: a LinearLayout root holding an image, a product title, a
 * rating bar, a rating summary text and a write-review button. Both inflate overloads lead to
 * bind, which resolves the five views by id beneath the root. Because the constructor is private
 * and bind refuses to build when any view is absent, every field of an instance is non-null.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.productdetails.R;

/**
 * Binds item_review_header.
 */
public final class ItemReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingInfo;

  @NonNull
  public final Button writeReviewButton;

  private ItemReviewHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView productTitle, @NonNull RatingBar ratingBar, @NonNull TextView ratingInfo, @NonNull Button writeReviewButton) {
    this.rootView = rootView;
    this.image = image;
    this.productTitle = productTitle;
    this.ratingBar = ratingBar;
    this.ratingInfo = ratingInfo;
    this.writeReviewButton = writeReviewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters while inflating; the view is added to it
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, image first. The first null result breaks out with id naming
    // that view, and getResourceName turns the id into the name shown in the NullPointerException
    // message.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingInfo;
      TextView ratingInfo = rootView.findViewById(id);
      if (ratingInfo == null) {
        break missingId;
      }

      id = R.id.writeReviewButton;
      Button writeReviewButton = rootView.findViewById(id);
      if (writeReviewButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a LinearLayout.
      return new ItemReviewHeaderBinding((LinearLayout) rootView, image, productTitle, ratingBar, ratingInfo, writeReviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
