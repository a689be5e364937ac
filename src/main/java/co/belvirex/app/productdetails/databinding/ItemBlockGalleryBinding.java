/*
 * Binds the gallery block layout, a LinearLayout root whose children are a scrolling page
 * indicator, a placeholder image, a favorite button and its container, a plain view named
 * favoritingNotAllowed, a promo label, a recycler view and a nested LinearLayout. Callers get an
 * instance from inflate, which builds the view tree, or from bind, which takes an existing one.
 * Both paths check that all eight children exist before building the object.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

import com.varunest.sparkbutton.SparkButton;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemBlockGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator circleIndicator;

  @NonNull
  public final ImageView emptyPlaceholder;

  @NonNull
  public final SparkButton favoriteButton;

  @NonNull
  public final FrameLayout favoriteContainer;

  /**
   * Declared only as View, so callers need a cast for anything beyond the base View methods.
   */
  @NonNull
  public final View favoritingNotAllowed;

  @NonNull
  public final TextView promoBannerLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shopSimilarLayout;

  private ItemBlockGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator circleIndicator, @NonNull ImageView emptyPlaceholder,
      @NonNull SparkButton favoriteButton, @NonNull FrameLayout favoriteContainer,
      @NonNull View favoritingNotAllowed, @NonNull TextView promoBannerLabel,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout shopSimilarLayout) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.emptyPlaceholder = emptyPlaceholder;
    this.favoriteButton = favoriteButton;
    this.favoriteContainer = favoriteContainer;
    this.favoritingNotAllowed = favoritingNotAllowed;
    this.promoBannerLabel = promoBannerLabel;
    this.recyclerView = recyclerView;
    this.shopSimilarLayout = shopSimilarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root itself, not the parent, so bind always
    // receives the gallery's LinearLayout. Attaching is then done by hand, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order and stop at the first null. If both favoriteButton and
    // recyclerView are absent, only favoriteButton's id is reported, and later views are never
    // searched.
    missingId: {
      id = R.id.circleIndicator;
      ScrollingPagerIndicator circleIndicator = rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      ImageView emptyPlaceholder = rootView.findViewById(id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      // findViewById's generic result is cast to the declared type on assignment, so a view with
      // this id but of another class fails with ClassCastException rather than breaking out.
      SparkButton favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favoriteContainer;
      FrameLayout favoriteContainer = rootView.findViewById(id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favoritingNotAllowed;
      View favoritingNotAllowed = rootView.findViewById(id);
      if (favoritingNotAllowed == null) {
        break missingId;
      }

      id = R.id.promoBannerLabel;
      TextView promoBannerLabel = rootView.findViewById(id);
      if (promoBannerLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shopSimilarLayout;
      LinearLayout shopSimilarLayout = rootView.findViewById(id);
      if (shopSimilarLayout == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The root itself must be a LinearLayout or
      // this cast throws.
      return new ItemBlockGalleryBinding((LinearLayout) rootView, circleIndicator, emptyPlaceholder,
          favoriteButton, favoriteContainer, favoritingNotAllowed, promoBannerLabel, recyclerView,
          shopSimilarLayout);
    }
    // The resource name of the first missing id is appended to a fixed prefix to form the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
