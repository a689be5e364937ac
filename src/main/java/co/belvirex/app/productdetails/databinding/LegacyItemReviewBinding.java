/*
 * Binds legacy_item_review, which has the same rating bar, title, body and user name views as
 * item_review under a LinearLayout root. Instances come only from bind, reached directly or
 * through either inflate overload. Because bind builds one only when every view is found, all
 * fields are non-null.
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
 * Binds legacy_item_review.
 */
public final class LegacyItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView reviewContent;

  @NonNull
  public final TextView userName;

  private LegacyItemReviewBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar, @NonNull TextView reviewTitle, @NonNull TextView reviewContent, @NonNull TextView userName) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.reviewTitle = reviewTitle;
    this.reviewContent = reviewContent;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand when asked; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.legacy_item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyItemReviewBinding bind(@NonNull View rootView) {
    int id;
    // The ratingBar is looked up first here, so when several views are missing the error can name
    // a different one than ItemReviewBinding would: with both ratingBar and userName absent, this
    // reports ratingBar while ItemReviewBinding reports userName.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reviewTitle;
      TextView reviewTitle = rootView.findViewById(id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.reviewContent;
      TextView reviewContent = rootView.findViewById(id);
      if (reviewContent == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LegacyItemReviewBinding((LinearLayout) rootView, ratingBar, reviewTitle, reviewContent, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
