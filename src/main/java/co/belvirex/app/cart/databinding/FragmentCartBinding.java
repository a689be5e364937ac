/*
 * Maps the fragment_cart layout onto typed, final fields so callers reach its twenty-two child
 * views without repeated lookups. The two inflate overloads build the view tree and hand its root
 * to bind. bind looks up every child by ID in a fixed order and only then calls the private
 * constructor, so no instance exists with a null field. A layout missing any of these IDs makes
 * bind throw instead of returning a partial binding.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.cart.R;
import co.belvirex.app.utils.customviews.ThemedBoundedButton;

public final class FragmentCartBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public final fields below are set once by the constructor, and each refers to a view
   * inside rootView's subtree that was found under the R.id entry of the same name.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ConstraintLayout addItemsFromFavLayout;

  @NonNull
  public final TextView addItemsFromFavoritesTextView;

  @NonNull
  public final AppCompatButton checkoutButton;

  @NonNull
  public final FrameLayout checkoutLayout;

  /**
   * Typed as the project's ThemedBoundedButton, so the cast in bind throws ClassCastException if
   * the layout puts a view of another class under this ID.
   */
  @NonNull
  public final ThemedBoundedButton continueButton;

  @NonNull
  public final CardView discountCard;

  @NonNull
  public final TextView discountCode;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView emptyCartTitle;

  @NonNull
  public final ImageView favoritesImageView;

  @NonNull
  public final TextView favoritesNumberTextView;

  @NonNull
  public final TextView finalSubtotal;

  @NonNull
  public final CardView giftCard;

  @NonNull
  public final TextView giftCardCode;

  @NonNull
  public final RelativeLayout googlePay;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final TextView subtotal;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * it just stores the references and does not touch the view hierarchy.
   */
  private FragmentCartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionsLayout,
      @NonNull ConstraintLayout addItemsFromFavLayout,
      @NonNull TextView addItemsFromFavoritesTextView, @NonNull AppCompatButton checkoutButton,
      @NonNull FrameLayout checkoutLayout, @NonNull ThemedBoundedButton continueButton,
      @NonNull CardView discountCard, @NonNull TextView discountCode,
      @NonNull LinearLayout discountLayout, @NonNull TextView emptyCartTitle,
      @NonNull ImageView favoritesImageView, @NonNull TextView favoritesNumberTextView,
      @NonNull TextView finalSubtotal, @NonNull CardView giftCard, @NonNull TextView giftCardCode,
      @NonNull RelativeLayout googlePay, @NonNull TextView itemsCount,
      @NonNull LinearLayout placeholder, @NonNull ProgressBar progressIndicator,
      @NonNull RecyclerView recyclerView, @NonNull ImageView rightArrowImageView,
      @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.addItemsFromFavLayout = addItemsFromFavLayout;
    this.addItemsFromFavoritesTextView = addItemsFromFavoritesTextView;
    this.checkoutButton = checkoutButton;
    this.checkoutLayout = checkoutLayout;
    this.continueButton = continueButton;
    this.discountCard = discountCard;
    this.discountCode = discountCode;
    this.discountLayout = discountLayout;
    this.emptyCartTitle = emptyCartTitle;
    this.favoritesImageView = favoritesImageView;
    this.favoritesNumberTextView = favoritesNumberTextView;
    this.finalSubtotal = finalSubtotal;
    this.giftCard = giftCard;
    this.giftCardCode = giftCardCode;
    this.googlePay = googlePay;
    this.itemsCount = itemsCount;
    this.placeholder = placeholder;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.subtotal = subtotal;
  }

  /**
   * Returns the same view that bind received, narrowed to ConstraintLayout, so it can be attached
   * to a parent or used as the host's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-supplied LayoutParams;
   * use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: the parent, when given, only supplies LayoutParams
    // for the root, and attaching is done by the explicit addView below, so root stays the
    // layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; with a
    // null parent it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child view is reported only once the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, including one inflated elsewhere from
   * fragment_cart; rootView itself must be a ConstraintLayout because it is cast when the binding
   * is built.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is reassigned before each lookup, so at a break it still names the view that was not
    // found. For example, if actionsLayout is found but addItemsFromFavLayout is not, id equals
    // R.id.addItemsFromFavLayout at the break, that name is reported, and the later views are
    // never looked up.
    missingId: {
      id = R.id.actionsLayout;
      // findViewById searches rootView and its descendants; a match of a different class makes the
      // cast throw ClassCastException rather than break out of the block.
      LinearLayout actionsLayout = (LinearLayout) rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addItemsFromFavLayout;
      ConstraintLayout addItemsFromFavLayout = (ConstraintLayout) rootView.findViewById(id);
      if (addItemsFromFavLayout == null) {
        break missingId;
      }

      id = R.id.addItemsFromFavoritesTextView;
      TextView addItemsFromFavoritesTextView = (TextView) rootView.findViewById(id);
      if (addItemsFromFavoritesTextView == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      AppCompatButton checkoutButton = (AppCompatButton) rootView.findViewById(id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.checkoutLayout;
      FrameLayout checkoutLayout = (FrameLayout) rootView.findViewById(id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      ThemedBoundedButton continueButton = (ThemedBoundedButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.discountCard;
      CardView discountCard = (CardView) rootView.findViewById(id);
      if (discountCard == null) {
        break missingId;
      }

      id = R.id.discountCode;
      TextView discountCode = (TextView) rootView.findViewById(id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = (LinearLayout) rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.emptyCartTitle;
      TextView emptyCartTitle = (TextView) rootView.findViewById(id);
      if (emptyCartTitle == null) {
        break missingId;
      }

      id = R.id.favoritesImageView;
      ImageView favoritesImageView = (ImageView) rootView.findViewById(id);
      if (favoritesImageView == null) {
        break missingId;
      }

      id = R.id.favoritesNumberTextView;
      TextView favoritesNumberTextView = (TextView) rootView.findViewById(id);
      if (favoritesNumberTextView == null) {
        break missingId;
      }

      id = R.id.finalSubtotal;
      TextView finalSubtotal = (TextView) rootView.findViewById(id);
      if (finalSubtotal == null) {
        break missingId;
      }

      id = R.id.giftCard;
      CardView giftCard = (CardView) rootView.findViewById(id);
      if (giftCard == null) {
        break missingId;
      }

      id = R.id.giftCardCode;
      TextView giftCardCode = (TextView) rootView.findViewById(id);
      if (giftCardCode == null) {
        break missingId;
      }

      id = R.id.googlePay;
      RelativeLayout googlePay = (RelativeLayout) rootView.findViewById(id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = (TextView) rootView.findViewById(id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = (LinearLayout) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = (ImageView) rootView.findViewById(id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = (TextView) rootView.findViewById(id);
      if (subtotal == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; rootView is cast to ConstraintLayout
      // only here, after the child checks.
      return new FragmentCartBinding((ConstraintLayout) rootView, actionsLayout,
          addItemsFromFavLayout, addItemsFromFavoritesTextView, checkoutButton, checkoutLayout,
          continueButton, discountCard, discountCode, discountLayout, emptyCartTitle,
          favoritesImageView, favoritesNumberTextView, finalSubtotal, giftCard, giftCardCode,
          googlePay, itemsCount, placeholder, progressIndicator, recyclerView, rightArrowImageView,
          subtotal);
    }
    // Turns the integer ID saved before the break into its resource name, in package:type/entry
    // form, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails at bind time with this exception instead of
    // yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
