/*
 * Maps the ten child views of the installment payment dialog layout, eight text views and two
 * images, to final fields under one LinearLayout root. The inflate overloads create the view tree
 * and hand its root to bind, which can also be called on a root inflated elsewhere. bind searches
 * for each id in alphabetical order of the field names. It builds the binding only when all ten
 * views exist; otherwise it throws with the resource name of the first missing id.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of fragment_installment_payment_dialog, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class FragmentInstallmentPaymentDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text views come in title and description pairs. bind checks each description before its
   * title because the lookups run in alphabetical order.
   */
  @NonNull
  public final TextView choosePaymentDescriptionTextView;

  @NonNull
  public final TextView choosePaymentTitleTextView;

  /**
   * One of two ImageViews. Like every field here it is non-null and fixed, so callers can use it
   * without null checks.
   */
  @NonNull
  public final ImageView closeDialogImageView;

  @NonNull
  public final TextView howToPayDescriptionTextView;

  @NonNull
  public final TextView howToPayTitleTextView;

  @NonNull
  public final ImageView installmentPaymentLogoImageView;

  @NonNull
  public final TextView paymentDescriptionTextView;

  @NonNull
  public final TextView paymentTitleTextView;

  @NonNull
  public final TextView whenToPayDescriptionTextView;

  @NonNull
  public final TextView whenToPayTitleTextView;

  /**
   * Private; its only caller is bind, after all ten lookups have passed, so a partially filled
   * binding is never built.
   */
  private FragmentInstallmentPaymentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView choosePaymentDescriptionTextView, @NonNull TextView choosePaymentTitleTextView, @NonNull ImageView closeDialogImageView, @NonNull TextView howToPayDescriptionTextView, @NonNull TextView howToPayTitleTextView, @NonNull ImageView installmentPaymentLogoImageView, @NonNull TextView paymentDescriptionTextView, @NonNull TextView paymentTitleTextView, @NonNull TextView whenToPayDescriptionTextView, @NonNull TextView whenToPayTitleTextView) {
    this.rootView = rootView;
    this.choosePaymentDescriptionTextView = choosePaymentDescriptionTextView;
    this.choosePaymentTitleTextView = choosePaymentTitleTextView;
    this.closeDialogImageView = closeDialogImageView;
    this.howToPayDescriptionTextView = howToPayDescriptionTextView;
    this.howToPayTitleTextView = howToPayTitleTextView;
    this.installmentPaymentLogoImageView = installmentPaymentLogoImageView;
    this.paymentDescriptionTextView = paymentDescriptionTextView;
    this.paymentTitleTextView = paymentTitleTextView;
    this.whenToPayDescriptionTextView = whenToPayDescriptionTextView;
    this.whenToPayTitleTextView = whenToPayTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root element have no container to
    // resolve against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root for bind instead of the parent; the parent
    // still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_installment_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id holding that view's id. For example, if only
    // howToPayTitleTextView is absent, four lookups succeed, the fifth breaks, and the last five
    // are skipped.
    missingId: {
      id = R.id.choosePaymentDescriptionTextView;
      TextView choosePaymentDescriptionTextView = rootView.findViewById(id);
      if (choosePaymentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.choosePaymentTitleTextView;
      TextView choosePaymentTitleTextView = rootView.findViewById(id);
      if (choosePaymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.closeDialogImageView;
      ImageView closeDialogImageView = rootView.findViewById(id);
      if (closeDialogImageView == null) {
        break missingId;
      }

      id = R.id.howToPayDescriptionTextView;
      TextView howToPayDescriptionTextView = rootView.findViewById(id);
      if (howToPayDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.howToPayTitleTextView;
      TextView howToPayTitleTextView = rootView.findViewById(id);
      if (howToPayTitleTextView == null) {
        break missingId;
      }

      id = R.id.installmentPaymentLogoImageView;
      ImageView installmentPaymentLogoImageView = rootView.findViewById(id);
      if (installmentPaymentLogoImageView == null) {
        break missingId;
      }

      id = R.id.paymentDescriptionTextView;
      TextView paymentDescriptionTextView = rootView.findViewById(id);
      if (paymentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.paymentTitleTextView;
      TextView paymentTitleTextView = rootView.findViewById(id);
      if (paymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.whenToPayDescriptionTextView;
      TextView whenToPayDescriptionTextView = rootView.findViewById(id);
      if (whenToPayDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.whenToPayTitleTextView;
      TextView whenToPayTitleTextView = rootView.findViewById(id);
      if (whenToPayTitleTextView == null) {
        break missingId;
      }

      return new FragmentInstallmentPaymentDialogBinding((LinearLayout) rootView, choosePaymentDescriptionTextView, choosePaymentTitleTextView, closeDialogImageView, howToPayDescriptionTextView, howToPayTitleTextView, installmentPaymentLogoImageView, paymentDescriptionTextView, paymentTitleTextView, whenToPayDescriptionTextView, whenToPayTitleTextView);
    }
    // Resources.getResourceName yields a package:type/entry string, which gives a readable name in
    // the NullPointerException message rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
