/*
 * Collects the eight views of item_block_reviews under one LinearLayout root: two panels, two
 * rating bars and four text views. inflate creates the tree and passes its root to bind, which
 * resolves each child by id in declaration order. The first null result stops the scan and throws
 * with that id's name, so a returned holder always has every field set. This class only holds the
 * references; it sets no visibility, text or rating on them.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_reviews, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFirstReviewPanel;

  @NonNull
  public final RatingBar firstReviewRatingBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingCountTextView;

  @NonNull
  public final LinearLayout reviewsPanel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAllReviews;

  @NonNull
  public final TextView writeReviewButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private ItemBlockReviewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFirstReviewPanel, @NonNull RatingBar firstReviewRatingBar, @NonNull RatingBar ratingBar, @NonNull TextView ratingCountTextView, @NonNull LinearLayout reviewsPanel, @NonNull TextView title, @NonNull TextView viewAllReviews, @NonNull TextView writeReviewButton) {
    this.rootView = rootView;
    this.addFirstReviewPanel = addFirstReviewPanel;
    this.firstReviewRatingBar = firstReviewRatingBar;
    this.ratingBar = ratingBar;
    this.ratingCountTextView = ratingCountTextView;
    this.reviewsPanel = reviewsPanel;
    this.title = title;
    this.viewAllReviews = viewAllReviews;
    this.writeReviewButton = writeReviewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent, the root gets no parent-derived
   * LayoutParams and is left detached.
   */
  @NonNull
  public static ItemBlockReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_reviews, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers that want
    // attachment must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always carries the current one; for example, if
    // ratingBar and title were both missing, the break happens at ratingBar and only that name
    // reaches the message.
    missingId: {
      id = R.id.addFirstReviewPanel;
      LinearLayout addFirstReviewPanel = rootView.findViewById(id);
      if (addFirstReviewPanel == null) {
        break missingId;
      }

      id = R.id.firstReviewRatingBar;
      RatingBar firstReviewRatingBar = rootView.findViewById(id);
      if (firstReviewRatingBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingCountTextView;
      TextView ratingCountTextView = rootView.findViewById(id);
      if (ratingCountTextView == null) {
        break missingId;
      }

      id = R.id.reviewsPanel;
      LinearLayout reviewsPanel = rootView.findViewById(id);
      if (reviewsPanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewAllReviews;
      TextView viewAllReviews = rootView.findViewById(id);
      if (viewAllReviews == null) {
        break missingId;
      }

      id = R.id.writeReviewButton;
      TextView writeReviewButton = rootView.findViewById(id);
      if (writeReviewButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type fails here even after all
      // children were found.
      return new ItemBlockReviewsBinding((LinearLayout) rootView, addFirstReviewPanel, firstReviewRatingBar, ratingBar, ratingCountTextView, reviewsPanel, title, viewAllReviews, writeReviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
