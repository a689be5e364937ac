/*
 * Wraps the product-details screen layout as typed references to its views, implementing the
 * androidx ViewBinding contract. Callers get an instance from inflate, which inflates the layout
 * resource and can add it to a parent, or from bind on a root that is already inflated. Both paths
 * end in bind. bind looks up each required child by resource ID in a fixed order and builds the
 * object only when all of them are found, so a returned instance never holds a null view. The
 * private constructor only stores the references, and getRoot returns the root that bind received.
 */
package co.belvirex.app.productdetails.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.productdetails.utils.customviews.LegacyAddToBagSectionView;
import co.belvirex.app.productdetails.utils.customviews.ProductOptionsSelectorView;
import co.belvirex.app.productdetails.utils.customviews.SisterProductsView;
import co.belvirex.app.utils.customviews.ArrowButton;
import co.belvirex.app.utils.customviews.SubscriptionView;

import com.varunest.sparkbutton.SparkButton;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Instances hold nothing but final view references, so a binding stays tied to the view tree it
 * was built from; a new tree needs a new bind call.
 */
public final class LegacyActivityProductDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout whose top element is another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers directly to the child found under the ID of the same name. It
   * is typed with its concrete class, so callers can use ArrowButton, SparkButton or RatingBar
   * methods without casting.
   */
  @NonNull
  public final LinearLayout addFirstReviewPanel;

  @NonNull
  public final LegacyAddToBagSectionView addToBagSectionView;

  @NonNull
  public final ScrollingPagerIndicator circleIndicator;

  @NonNull
  public final ArrowButton descriptionButton;

  @NonNull
  public final SparkButton favoriteButton;

  @NonNull
  public final RelativeLayout favoriteContainer;

  @NonNull
  public final RatingBar firstReviewRatingBar;

  @NonNull
  public final ArrowButton fraudPreventionButton;

  @NonNull
  public final ConstraintLayout imagesHolder;

  @NonNull
  public final ConstraintLayout installmentPaymentLayout;

  @NonNull
  public final ImageView installmentPaymentLogo;

  @NonNull
  public final TextView installmentPaymentText;

  @NonNull
  public final TextView itemCurrentPrice;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPriceCompareAt;

  /**
   * Declared as a plain View, so bind accepts a widget of any class under this ID; spinnerDivider
   * works the same way.
   */
  @NonNull
  public final View notLoggedClick;

  @NonNull
  public final ProductOptionsSelectorView optionsSelector;

  @NonNull
  public final LinearLayout productColorsLayout;

  @NonNull
  public final Spinner productColorsSpinner;

  @NonNull
  public final TextView productTag;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView promoBannerLabel;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The lookup in bind uses R.id.rattingCount. Renaming this field alone leaves the ID it is bound
   * from unchanged.
   */
  @NonNull
  public final TextView rattingCount;

  /**
   * Separate from relatedProductsRecyclerView and reviewsRecyclerView; bind finds each of the
   * three through its own ID.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout relatedProductsLayout;

  @NonNull
  public final RecyclerView relatedProductsRecyclerView;

  @NonNull
  public final TextView relatedProductsTitle;

  @NonNull
  public final ConstraintLayout reviewsPanel;

  @NonNull
  public final RecyclerView reviewsRecyclerView;

  @NonNull
  public final ArrowButton shippingInfoButton;

  @NonNull
  public final LinearLayout shopSimilarLayout;

  @NonNull
  public final SisterProductsView sisterProductsView;

  @NonNull
  public final ArrowButton sizeGuideButton;

  @NonNull
  public final View spinnerDivider;

  @NonNull
  public final LinearLayout spinnerLayouts;

  @NonNull
  public final ArrowButton storeCreditButton;

  @NonNull
  public final SubscriptionView subscriptionView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewAllReviews;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * in bind. Several parameters share a type (TextView, ArrowButton, RecyclerView), so a swapped
   * pair would still compile but wire the wrong view to a field.
   */
  private LegacyActivityProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addFirstReviewPanel,
      @NonNull LegacyAddToBagSectionView addToBagSectionView,
      @NonNull ScrollingPagerIndicator circleIndicator,
      @NonNull ArrowButton descriptionButton, @NonNull SparkButton favoriteButton,
      @NonNull RelativeLayout favoriteContainer, @NonNull RatingBar firstReviewRatingBar,
      @NonNull ArrowButton fraudPreventionButton, @NonNull ConstraintLayout imagesHolder,
      @NonNull ConstraintLayout installmentPaymentLayout, @NonNull ImageView installmentPaymentLogo,
      @NonNull TextView installmentPaymentText, @NonNull TextView itemCurrentPrice,
      @NonNull TextView itemName, @NonNull TextView itemPriceCompareAt, @NonNull View notLoggedClick,
      @NonNull ProductOptionsSelectorView optionsSelector,
      @NonNull LinearLayout productColorsLayout, @NonNull Spinner productColorsSpinner,
      @NonNull TextView productTag, @NonNull ProgressBar progressIndicator,
      @NonNull TextView promoBannerLabel, @NonNull RatingBar ratingBar,
      @NonNull TextView rattingCount, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout relatedProductsLayout,
      @NonNull RecyclerView relatedProductsRecyclerView, @NonNull TextView relatedProductsTitle,
      @NonNull ConstraintLayout reviewsPanel, @NonNull RecyclerView reviewsRecyclerView,
      @NonNull ArrowButton shippingInfoButton, @NonNull LinearLayout shopSimilarLayout,
      @NonNull SisterProductsView sisterProductsView, @NonNull ArrowButton sizeGuideButton,
      @NonNull View spinnerDivider, @NonNull LinearLayout spinnerLayouts,
      @NonNull ArrowButton storeCreditButton, @NonNull SubscriptionView subscriptionView,
      @NonNull Toolbar toolbar, @NonNull TextView viewAllReviews) {
    this.rootView = rootView;
    this.addFirstReviewPanel = addFirstReviewPanel;
    this.addToBagSectionView = addToBagSectionView;
    this.circleIndicator = circleIndicator;
    this.descriptionButton = descriptionButton;
    this.favoriteButton = favoriteButton;
    this.favoriteContainer = favoriteContainer;
    this.firstReviewRatingBar = firstReviewRatingBar;
    this.fraudPreventionButton = fraudPreventionButton;
    this.imagesHolder = imagesHolder;
    this.installmentPaymentLayout = installmentPaymentLayout;
    this.installmentPaymentLogo = installmentPaymentLogo;
    this.installmentPaymentText = installmentPaymentText;
    this.itemCurrentPrice = itemCurrentPrice;
    this.itemName = itemName;
    this.itemPriceCompareAt = itemPriceCompareAt;
    this.notLoggedClick = notLoggedClick;
    this.optionsSelector = optionsSelector;
    this.productColorsLayout = productColorsLayout;
    this.productColorsSpinner = productColorsSpinner;
    this.productTag = productTag;
    this.progressIndicator = progressIndicator;
    this.promoBannerLabel = promoBannerLabel;
    this.ratingBar = ratingBar;
    this.rattingCount = rattingCount;
    this.recyclerView = recyclerView;
    this.relatedProductsLayout = relatedProductsLayout;
    this.relatedProductsRecyclerView = relatedProductsRecyclerView;
    this.relatedProductsTitle = relatedProductsTitle;
    this.reviewsPanel = reviewsPanel;
    this.reviewsRecyclerView = reviewsRecyclerView;
    this.shippingInfoButton = shippingInfoButton;
    this.shopSimilarLayout = shopSimilarLayout;
    this.sisterProductsView = sisterProductsView;
    this.sizeGuideButton = sizeGuideButton;
    this.spinnerDivider = spinnerDivider;
    this.spinnerLayouts = spinnerLayouts;
    this.storeCreditButton = storeCreditButton;
    this.subscriptionView = subscriptionView;
    this.toolbar = toolbar;
    this.viewAllReviews = viewAllReviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, typed as ConstraintLayout to narrow the View
    // return type of the interface.
    return rootView;
  }

  @NonNull
  public static LegacyActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so the root's XML
    // layout_ attributes are not turned into LayoutParams by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static LegacyActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that fit it. attachToRoot is
    // false, so the inflated root itself is returned unattached, and attaching is left to the next
    // lines.
    View root = inflater.inflate(co.belvirex.app.productdetails.R.layout.legacy_activity_product_details, parent, false);
    // Attaching by hand with addView keeps the return value as the inflated root rather than the
    // parent. A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LegacyActivityProductDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path after it. The
    // return inside is the only success exit, and leaving the block by a break is the only way to
    // reach the throw.
    missingId: {
      // id is overwritten before every lookup, so after a break it still holds the ID of the view
      // that was not found. Lookups run top to bottom, so when several views are missing only the
      // first in this order is reported.
      id = R.id.addFirstReviewPanel;
      // findViewById searches the root and its descendants, and its generic result is cast to the
      // local's type. A view of another class under this ID therefore raises ClassCastException
      // instead of the missing-view error.
      LinearLayout addFirstReviewPanel = rootView.findViewById(id);
      if (addFirstReviewPanel == null) {
        break missingId;
      }

      id = R.id.addToBagSectionView;
      LegacyAddToBagSectionView addToBagSectionView = rootView.findViewById(id);
      if (addToBagSectionView == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      ScrollingPagerIndicator circleIndicator = rootView.findViewById(id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.descriptionButton;
      ArrowButton descriptionButton = rootView.findViewById(id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      SparkButton favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favoriteContainer;
      RelativeLayout favoriteContainer = rootView.findViewById(id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.firstReviewRatingBar;
      RatingBar firstReviewRatingBar = rootView.findViewById(id);
      if (firstReviewRatingBar == null) {
        break missingId;
      }

      id = R.id.fraudPreventionButton;
      ArrowButton fraudPreventionButton = rootView.findViewById(id);
      if (fraudPreventionButton == null) {
        break missingId;
      }

      id = R.id.imagesHolder;
      ConstraintLayout imagesHolder = rootView.findViewById(id);
      if (imagesHolder == null) {
        break missingId;
      }

      id = R.id.installmentPaymentLayout;
      ConstraintLayout installmentPaymentLayout = rootView.findViewById(id);
      if (installmentPaymentLayout == null) {
        break missingId;
      }

      id = R.id.installmentPaymentLogo;
      ImageView installmentPaymentLogo = rootView.findViewById(id);
      if (installmentPaymentLogo == null) {
        break missingId;
      }

      id = R.id.installmentPaymentText;
      TextView installmentPaymentText = rootView.findViewById(id);
      if (installmentPaymentText == null) {
        break missingId;
      }

      id = R.id.itemCurrentPrice;
      TextView itemCurrentPrice = rootView.findViewById(id);
      if (itemCurrentPrice == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPriceCompareAt;
      TextView itemPriceCompareAt = rootView.findViewById(id);
      if (itemPriceCompareAt == null) {
        break missingId;
      }

      id = R.id.notLoggedClick;
      View notLoggedClick = rootView.findViewById(id);
      if (notLoggedClick == null) {
        break missingId;
      }

      id = R.id.optionsSelector;
      ProductOptionsSelectorView optionsSelector = rootView.findViewById(id);
      if (optionsSelector == null) {
        break missingId;
      }

      id = R.id.productColorsLayout;
      LinearLayout productColorsLayout = rootView.findViewById(id);
      if (productColorsLayout == null) {
        break missingId;
      }

      id = R.id.productColorsSpinner;
      Spinner productColorsSpinner = rootView.findViewById(id);
      if (productColorsSpinner == null) {
        break missingId;
      }

      id = R.id.productTag;
      TextView productTag = rootView.findViewById(id);
      if (productTag == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.promoBannerLabel;
      TextView promoBannerLabel = rootView.findViewById(id);
      if (promoBannerLabel == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rattingCount;
      TextView rattingCount = rootView.findViewById(id);
      if (rattingCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relatedProductsLayout;
      ConstraintLayout relatedProductsLayout = rootView.findViewById(id);
      if (relatedProductsLayout == null) {
        break missingId;
      }

      id = R.id.relatedProductsRecyclerView;
      RecyclerView relatedProductsRecyclerView = rootView.findViewById(id);
      if (relatedProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.relatedProductsTitle;
      TextView relatedProductsTitle = rootView.findViewById(id);
      if (relatedProductsTitle == null) {
        break missingId;
      }

      id = R.id.reviewsPanel;
      ConstraintLayout reviewsPanel = rootView.findViewById(id);
      if (reviewsPanel == null) {
        break missingId;
      }

      id = R.id.reviewsRecyclerView;
      RecyclerView reviewsRecyclerView = rootView.findViewById(id);
      if (reviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shippingInfoButton;
      ArrowButton shippingInfoButton = rootView.findViewById(id);
      if (shippingInfoButton == null) {
        break missingId;
      }

      id = R.id.shopSimilarLayout;
      LinearLayout shopSimilarLayout = rootView.findViewById(id);
      if (shopSimilarLayout == null) {
        break missingId;
      }

      id = R.id.sisterProductsView;
      SisterProductsView sisterProductsView = rootView.findViewById(id);
      if (sisterProductsView == null) {
        break missingId;
      }

      id = R.id.sizeGuideButton;
      ArrowButton sizeGuideButton = rootView.findViewById(id);
      if (sizeGuideButton == null) {
        break missingId;
      }

      id = R.id.spinnerDivider;
      View spinnerDivider = rootView.findViewById(id);
      if (spinnerDivider == null) {
        break missingId;
      }

      id = R.id.spinnerLayouts;
      LinearLayout spinnerLayouts = rootView.findViewById(id);
      if (spinnerLayouts == null) {
        break missingId;
      }

      id = R.id.storeCreditButton;
      ArrowButton storeCreditButton = rootView.findViewById(id);
      if (storeCreditButton == null) {
        break missingId;
      }

      id = R.id.subscriptionView;
      SubscriptionView subscriptionView = rootView.findViewById(id);
      if (subscriptionView == null) {
        break missingId;
      }

      // This is the androidx.appcompat Toolbar, so the layout must declare that class under this
      // ID; a platform android.widget.Toolbar would fail the cast on assignment.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewAllReviews;
      TextView viewAllReviews = rootView.findViewById(id);
      if (viewAllReviews == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, after all children are
      // found, so a root that is not a ConstraintLayout fails with ClassCastException rather than
      // a missing-ID message.
      return new LegacyActivityProductDetailsBinding((ConstraintLayout) rootView,
          addFirstReviewPanel, addToBagSectionView, circleIndicator, descriptionButton,
          favoriteButton, favoriteContainer, firstReviewRatingBar, fraudPreventionButton,
          imagesHolder, installmentPaymentLayout, installmentPaymentLogo, installmentPaymentText,
          itemCurrentPrice, itemName, itemPriceCompareAt, notLoggedClick, optionsSelector,
          productColorsLayout, productColorsSpinner, productTag, progressIndicator,
          promoBannerLabel, ratingBar, rattingCount, recyclerView, relatedProductsLayout,
          relatedProductsRecyclerView, relatedProductsTitle, reviewsPanel, reviewsRecyclerView,
          shippingInfoButton, shopSimilarLayout, sisterProductsView, sizeGuideButton, spinnerDivider,
          spinnerLayouts, storeCreditButton, subscriptionView, toolbar, viewAllReviews);
    }
    // Runs only after a break. getResourceName turns the int ID into a name of the form
    // package:type/entry; for example, a missing toolbar yields a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures no binding with a null field is ever returned, and the message carries
    // the resolved name instead of the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
