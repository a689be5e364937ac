/*
 * Binds the item_credit_card layout, which holds payment and billing-address sections. Each
 * section has a placeholder container and add button, plus a content container with text and edit
 * icons. inflate builds the tree and passes the root to bind. bind must find all thirteen
 * children, check them in a fixed order, cast the root to LinearLayout and return a holder.
 * Placeholder and content views are both required at the same time, and this class never switches
 * between them.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ItemCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two add buttons are plain Button references. Their click handlers are attached by whatever
   * uses the binding.
   */
  @NonNull
  public final Button addAddressButton;

  @NonNull
  public final Button addPaymentButton;

  @NonNull
  public final TextView billingAddress;

  /**
   * This container is separate from the billingAddress text inside the layout. Both must exist for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout billingAddressLayout;

  /**
   * The placeholder and address views are both required here. Any showing or hiding between them
   * is done by the code holding the binding.
   */
  @NonNull
  public final TextView billingPlaceholder;

  @NonNull
  public final ImageView cardIcon;

  /**
   * The edit controls are ImageViews, not Buttons. If the views with these IDs have another class,
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView editBillingAddress;

  @NonNull
  public final ImageView editPayment;

  /**
   * paymentContent, paymentLayout and paymentPlaceholderLayout are three separate LinearLayouts. A
   * layout edit that drops or merges any of them makes bind throw.
   */
  @NonNull
  public final LinearLayout paymentContent;

  @NonNull
  public final TextView paymentInformation;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout paymentPlaceholderLayout;

  /**
   * This is kept as a LinearLayout container only. The binding has no checkbox or toggle state for
   * it.
   */
  @NonNull
  public final LinearLayout sameAsShippingLayout;

  private ItemCreditCardBinding(@NonNull LinearLayout rootView, @NonNull Button addAddressButton, @NonNull Button addPaymentButton, @NonNull TextView billingAddress, @NonNull LinearLayout billingAddressLayout, @NonNull TextView billingPlaceholder, @NonNull ImageView cardIcon, @NonNull ImageView editBillingAddress, @NonNull ImageView editPayment, @NonNull LinearLayout paymentContent, @NonNull TextView paymentInformation, @NonNull LinearLayout paymentLayout, @NonNull LinearLayout paymentPlaceholderLayout, @NonNull LinearLayout sameAsShippingLayout) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.addPaymentButton = addPaymentButton;
    this.billingAddress = billingAddress;
    this.billingAddressLayout = billingAddressLayout;
    this.billingPlaceholder = billingPlaceholder;
    this.cardIcon = cardIcon;
    this.editBillingAddress = editBillingAddress;
    this.editPayment = editPayment;
    this.paymentContent = paymentContent;
    this.paymentInformation = paymentInformation;
    this.paymentLayout = paymentLayout;
    this.paymentPlaceholderLayout = paymentPlaceholderLayout;
    this.sameAsShippingLayout = sameAsShippingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached. A caller adding it to a container later must set layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but returns
    // the layout root, which bind needs. The attach follows only on request.
    View root = inflater.inflate(R.layout.item_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in alphabetical field order. If both cardIcon and
    // sameAsShippingLayout are absent, only cardIcon is reported.
    missingId: {
      id = R.id.addAddressButton;
      Button addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.addPaymentButton;
      Button addPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentButton == null) {
        break missingId;
      }

      id = R.id.billingAddress;
      TextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billingAddressLayout;
      LinearLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.billingPlaceholder;
      TextView billingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (billingPlaceholder == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.editBillingAddress;
      ImageView editBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (editBillingAddress == null) {
        break missingId;
      }

      id = R.id.editPayment;
      ImageView editPayment = ViewBindings.findChildViewById(rootView, id);
      if (editPayment == null) {
        break missingId;
      }

      id = R.id.paymentContent;
      LinearLayout paymentContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentContent == null) {
        break missingId;
      }

      id = R.id.paymentInformation;
      TextView paymentInformation = ViewBindings.findChildViewById(rootView, id);
      if (paymentInformation == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentPlaceholderLayout;
      LinearLayout paymentPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.sameAsShippingLayout;
      LinearLayout sameAsShippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sameAsShippingLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, after all
      // thirteen lookups have passed.
      return new ItemCreditCardBinding((LinearLayout) rootView, addAddressButton, addPaymentButton, billingAddress, billingAddressLayout, billingPlaceholder, cardIcon, editBillingAddress, editPayment, paymentContent, paymentInformation, paymentLayout, paymentPlaceholderLayout, sameAsShippingLayout);
    }
    // id holds the ID of the first missing view. A missing editPayment, for example, produces a
    // message ending in id/editPayment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
