/*
 * Binds the item_session layout. It holds two LinearLayout sections, one with sign-in text and one
 * with signed-in text plus an email label, and exposes all five children as typed fields. inflate
 * builds the tree and bind resolves the children in a fixed order. bind throws on the first
 * missing child, otherwise it wraps them with the root in one holder.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ItemSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailTextView;

  /**
   * signInLayout and signedInLayout are both required at once. The binding does not choose which
   * is visible, so that is left to the code that uses it.
   */
  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final TextView signInTextView;

  @NonNull
  public final LinearLayout signedInLayout;

  @NonNull
  public final TextView signedInTextView;

  private ItemSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView emailTextView, @NonNull LinearLayout signInLayout, @NonNull TextView signInTextView, @NonNull LinearLayout signedInLayout, @NonNull TextView signedInTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.signInLayout = signInLayout;
    this.signInTextView = signInTextView;
    this.signedInLayout = signedInLayout;
    this.signedInTextView = signedInTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root. The view is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    int id;
    // The order is emailTextView, signInLayout, signInTextView, signedInLayout, signedInTextView.
    // If both layouts are missing, only signInLayout is reported.
    missingId: {
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInTextView;
      TextView signInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTextView == null) {
        break missingId;
      }

      id = R.id.signedInLayout;
      LinearLayout signedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signedInLayout == null) {
        break missingId;
      }

      id = R.id.signedInTextView;
      TextView signedInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signedInTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ItemSessionBinding((LinearLayout) rootView, emailTextView, signInLayout, signInTextView, signedInLayout, signedInTextView);
    }
    // For example, a missing signed-in label produces a message ending in id/signedInTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
