/*
 * Binds the activity_review_order layout, the largest in this set, with fourteen required
 * children. These are the card image and text, item count, progress indicator, list, shipping name
 * and address, a shipping-rate spinner, the subtotal, shipping, tax and total labels, the submit
 * button and the toolbar. Either inflate call builds the tree and passes its root to bind. bind
 * checks the children in a fixed order and fails on the first absent one. Otherwise it wraps them
 * all in a holder that callers fill in and react to.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ActivityReviewOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView itemsCount;

  /**
   * This is a plain ProgressBar reference. Nothing here changes its state.
   */
  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Nothing in this class sets an adapter or layout manager for this list; whatever uses the
   * binding must supply them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subtotal, shipping, tax and total fields are only TextViews. The binding holds no amounts,
   * and the code computes none, so whatever text they show comes from outside this class.
   */
  @NonNull
  public final TextView shipping;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final TextView shippingName;

  /**
   * The spinner gets no adapter or selection listener here, so the rates it lists and how a
   * selection is handled are set elsewhere.
   */
  @NonNull
  public final Spinner shippingRateSpinner;

  /**
   * The submit control is only referenced. Click handling is attached by the code that holds the
   * binding.
   */
  @NonNull
  public final Button submitOrder;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView tax;

  /**
   * If the view with this ID is not an appcompat Toolbar, bind fails with ClassCastException
   * rather than the missing-ID exception.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView total;

  private ActivityReviewOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage, @NonNull TextView cardText, @NonNull TextView itemsCount, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView, @NonNull TextView shipping, @NonNull TextView shippingAddress, @NonNull TextView shippingName, @NonNull Spinner shippingRateSpinner, @NonNull Button submitOrder, @NonNull TextView subtotal, @NonNull TextView tax, @NonNull Toolbar toolbar, @NonNull TextView total) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
    this.itemsCount = itemsCount;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.shipping = shipping;
    this.shippingAddress = shippingAddress;
    this.shippingName = shippingName;
    this.shippingRateSpinner = shippingRateSpinner;
    this.submitOrder = submitOrder;
    this.subtotal = subtotal;
    this.tax = tax;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root, which is what an activity's content view
    // usually starts as.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflater returns the layout's root, which
    // bind requires, and the optional attach happens right after.
    View root = inflater.inflate(R.layout.activity_review_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewOrderBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in this order, and the first null one wins. If shippingName and tax are
    // both missing, only shippingName is reported, because its lookup comes first.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shippingAddress;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.shippingName;
      TextView shippingName = ViewBindings.findChildViewById(rootView, id);
      if (shippingName == null) {
        break missingId;
      }

      id = R.id.shippingRateSpinner;
      Spinner shippingRateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shippingRateSpinner == null) {
        break missingId;
      }

      id = R.id.submitOrder;
      Button submitOrder = ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Every child has been found. The cast to LinearLayout still throws ClassCastException if
      // the layout root is some other ViewGroup.
      return new ActivityReviewOrderBinding((LinearLayout) rootView, cardImage, cardText, itemsCount, progressIndicator, recyclerView, shipping, shippingAddress, shippingName, shippingRateSpinner, submitOrder, subtotal, tax, toolbar, total);
    }
    // id still holds the failed lookup's ID. getResourceName gives it a readable form such as
    // <package>:id/total for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
