/*
 * Binds the installment provider block's inner LinearLayout, logo ImageView and TextView under a
 * FrameLayout root. bind resolves installmentPaymentLayout, then installmentPaymentLogo, then
 * installmentPaymentText. It constructs the binding only after all three are found; the inflate
 * overloads supply the root and delegate to bind.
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
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_installment_provider, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockInstallmentProviderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout nested inside the FrameLayout root, exposed as its own field so callers can act
   * on that group. Because findViewById searches descendants, it may sit at any depth.
   */
  @NonNull
  public final LinearLayout installmentPaymentLayout;

  @NonNull
  public final ImageView installmentPaymentLogo;

  @NonNull
  public final TextView installmentPaymentText;

  /**
   * Private so that a binding never exists with a null view; only bind calls it.
   */
  private ItemBlockInstallmentProviderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout installmentPaymentLayout, @NonNull ImageView installmentPaymentLogo, @NonNull TextView installmentPaymentText) {
    this.rootView = rootView;
    this.installmentPaymentLayout = installmentPaymentLayout;
    this.installmentPaymentLogo = installmentPaymentLogo;
    this.installmentPaymentText = installmentPaymentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own root because attach is false. Attaching separately with
    // addView still lets the parent's LayoutParams apply, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_block_installment_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.installmentPaymentLayout;
      LinearLayout installmentPaymentLayout = rootView.findViewById(id);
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

      return new ItemBlockInstallmentProviderBinding((FrameLayout) rootView, installmentPaymentLayout, installmentPaymentLogo, installmentPaymentText);
    }
    // Example: if the logo is missing, id holds R.id.installmentPaymentLogo, the text lookup never
    // happens, and the logo's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
