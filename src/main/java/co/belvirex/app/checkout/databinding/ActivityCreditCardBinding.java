/*
 * Binds the activity_credit_card layout and exposes its card number, expiry and security-code
 * inputs, the form container, the continue button and the toolbar as typed fields. inflate creates
 * the view tree and hands it to bind. bind looks up six children in a fixed order and stops at the
 * first one it cannot find, throwing with that ID's resource name. Otherwise it casts the root to
 * LinearLayout and stores all the views in one final object that keeps no other state.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ActivityCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardNumberEditText;

  @NonNull
  public final Button continueButton;

  /**
   * This is a LinearLayout nested below the root, separate from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout creditCardForm;

  @NonNull
  public final EditText expiryEditText;

  @NonNull
  public final EditText securityCodeEditText;

  /**
   * This is the androidx appcompat Toolbar. If the view with this ID has another class, the
   * assignment in bind fails with ClassCastException rather than the missing-ID exception.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditCardBinding(@NonNull LinearLayout rootView, @NonNull EditText cardNumberEditText, @NonNull Button continueButton, @NonNull LinearLayout creditCardForm, @NonNull EditText expiryEditText, @NonNull EditText securityCodeEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardNumberEditText = cardNumberEditText;
    this.continueButton = continueButton;
    this.creditCardForm = creditCardForm;
    this.expiryEditText = expiryEditText;
    this.securityCodeEditText = securityCodeEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root bind expects. A true
    // value here would return parent instead.
    View root = inflater.inflate(R.layout.activity_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order, and only the first missing view is reported. If both
    // expiryEditText and toolbar are absent, the message names expiryEditText alone.
    missingId: {
      id = R.id.cardNumberEditText;
      EditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.creditCardForm;
      LinearLayout creditCardForm = ViewBindings.findChildViewById(rootView, id);
      if (creditCardForm == null) {
        break missingId;
      }

      id = R.id.expiryEditText;
      EditText expiryEditText = ViewBindings.findChildViewById(rootView, id);
      if (expiryEditText == null) {
        break missingId;
      }

      id = R.id.securityCodeEditText;
      EditText securityCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // even when all six children exist.
      return new ActivityCreditCardBinding((LinearLayout) rootView, cardNumberEditText, continueButton, creditCardForm, expiryEditText, securityCodeEditText, toolbar);
    }
    // By this point id holds the ID of the lookup that returned null, so the exception names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
