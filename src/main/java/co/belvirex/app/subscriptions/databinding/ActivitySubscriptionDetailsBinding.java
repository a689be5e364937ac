/*
 * Wraps the inflated activity_subscription_details layout and exposes twenty-two of its views as
 * fields. These are the product image and labels, the billing, quantity, shipping address and
 * frequency rows with their edit controls, the paused notice, the save and reactivate buttons, the
 * progress indicator and the toolbar. inflate creates the view tree and hands its root to bind,
 * which finds each child by ID in alphabetical order. The binding exists only once every child is
 * found, so code holding it may use any field without a null check.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/**
 * Binds activity_subscription_details: the subscription's product, billing, quantity, shipping address and frequency rows, the paused notice, and the save and reactivate buttons.
 */
public final class ActivitySubscriptionDetailsBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot and not exposed as a field; bind casts the given
   * view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final ImageView editAddress;

  @NonNull
  public final ImageView editFrequency;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final LinearLayout frequencyCard;

  @NonNull
  public final TextView frequencyLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nextBillingLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final ImageView quantityArrow;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final LinearLayout quantityLayout;

  @NonNull
  public final Button reactivateButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView shippingAddressLabel;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TextView skippedOrderLabel;

  @NonNull
  public final LinearLayout subscriptionPausedLayout;

  /**
   * Typed as the AppCompat Toolbar, so the layout's view with this ID must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so a binding is only made through bind after all twenty-two children were found. The
   * arguments follow the same alphabetical order as the lookups.
   */
  private ActivitySubscriptionDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout billingLayout, @NonNull ImageView editAddress, @NonNull ImageView editFrequency, @NonNull TextView frequency, @NonNull LinearLayout frequencyCard, @NonNull TextView frequencyLabel, @NonNull ImageView image, @NonNull TextView nameLabel, @NonNull TextView nextBillingLabel, @NonNull TextView priceLabel, @NonNull ProgressBar progressIndicator, @NonNull ImageView quantityArrow, @NonNull TextView quantityLabel, @NonNull LinearLayout quantityLayout, @NonNull Button reactivateButton, @NonNull Button saveButton, @NonNull TextView shippingAddressLabel, @NonNull LinearLayout shippingAddressLayout, @NonNull TextView shippingLabel, @NonNull TextView skippedOrderLabel, @NonNull LinearLayout subscriptionPausedLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.billingLayout = billingLayout;
    this.editAddress = editAddress;
    this.editFrequency = editFrequency;
    this.frequency = frequency;
    this.frequencyCard = frequencyCard;
    this.frequencyLabel = frequencyLabel;
    this.image = image;
    this.nameLabel = nameLabel;
    this.nextBillingLabel = nextBillingLabel;
    this.priceLabel = priceLabel;
    this.progressIndicator = progressIndicator;
    this.quantityArrow = quantityArrow;
    this.quantityLabel = quantityLabel;
    this.quantityLayout = quantityLayout;
    this.reactivateButton = reactivateButton;
    this.saveButton = saveButton;
    this.shippingAddressLabel = shippingAddressLabel;
    this.shippingAddressLayout = shippingAddressLayout;
    this.shippingLabel = shippingLabel;
    this.skippedOrderLabel = skippedOrderLabel;
    this.subscriptionPausedLayout = subscriptionPausedLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout params from one and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params from the parent while inflate
    // still returns the layout's own root. Attaching it by hand keeps that root for bind, since
    // attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out of this labeled block with id still set to the
    // ID it searched for, and nothing after it is looked up. For example, if skippedOrderLabel and
    // toolbar are both absent, the break happens at skippedOrderLabel, and the error names it
    // alone.
    missingId: {
      id = R.id.billingLayout;
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.editAddress;
      // Each lookup's type is fixed by its variable. A view found with the right ID but another
      // class throws ClassCastException at this assignment instead of the missing-ID error.
      ImageView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editFrequency;
      ImageView editFrequency = ViewBindings.findChildViewById(rootView, id);
      if (editFrequency == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequencyCard;
      // frequencyCard is looked up as a LinearLayout, so changing its tag in the layout means
      // changing this type and the field together.
      LinearLayout frequencyCard = ViewBindings.findChildViewById(rootView, id);
      if (frequencyCard == null) {
        break missingId;
      }

      id = R.id.frequencyLabel;
      TextView frequencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nextBillingLabel;
      TextView nextBillingLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingLabel == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      // The progress indicator is required like the others, so a layout variant without it cannot
      // be bound.
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.quantityArrow;
      ImageView quantityArrow = ViewBindings.findChildViewById(rootView, id);
      if (quantityArrow == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      LinearLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.reactivateButton;
      Button reactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shippingAddressLabel;
      TextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.skippedOrderLabel;
      TextView skippedOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (skippedOrderLabel == null) {
        break missingId;
      }

      id = R.id.subscriptionPausedLayout;
      LinearLayout subscriptionPausedLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPausedLayout == null) {
        break missingId;
      }

      // toolbar is the last lookup, so reaching the return below means all twenty-two were
      // non-null.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups. A root of another type therefore fails
      // with ClassCastException, not the missing-ID error, and only once every child was found.
      return new ActivitySubscriptionDetailsBinding((LinearLayout) rootView, billingLayout, editAddress, editFrequency, frequency, frequencyCard, frequencyLabel, image, nameLabel, nextBillingLabel, priceLabel, progressIndicator, quantityArrow, quantityLabel, quantityLayout, reactivateButton, saveButton, shippingAddressLabel, shippingAddressLayout, shippingLabel, skippedOrderLabel, subscriptionPausedLayout, toolbar);
    }
    // getResourceName expands the failing int ID to its full resource name, in the package:id/name
    // form, so the message shows which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
