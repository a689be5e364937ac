/*
 * Holds typed references to the four views of the item_review layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, which looks each view up by id under the given
 * root and builds the binding only when all of them are found. The constructor is private, so
 * every instance comes from bind and every public field is non-null.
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
 * Binds item_review.
 */
public final class ItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView reviewContent;

  private ItemReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView userName, @NonNull RatingBar ratingBar, @NonNull TextView reviewTitle, @NonNull TextView reviewContent) {
    this.rootView = rootView;
    this.userName = userName;
    this.ratingBar = ratingBar;
    this.reviewTitle = reviewTitle;
    this.reviewContent = reviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ parameters from XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, so the
    // exception names the first missing view in the order userName, ratingBar, reviewTitle,
    // reviewContent.
    missingId: {
      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemReviewBinding((LinearLayout) rootView, userName, ratingBar, reviewTitle, reviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
