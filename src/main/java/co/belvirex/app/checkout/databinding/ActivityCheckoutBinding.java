/*
 * Binds the checkout layout: its root LinearLayout, the list, the submit button and the toolbar,
 * each found once and kept in a final field. inflate creates the activity_checkout views and hands
 * them to bind. bind returns a binding only when every required view exists; otherwise it throws
 * with the name of the first missing id.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView checkoutRecyclerView;

  @NonNull
  public final Button submitOrder;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCheckoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView checkoutRecyclerView, @NonNull Button submitOrder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkoutRecyclerView = checkoutRecyclerView;
    this.submitOrder = submitOrder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and adding happens below, so attachToParent true
    // requires a parent.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order list, submit button, toolbar, and the first absent one ends the
    // block.
    missingId: {
      id = R.id.checkoutRecyclerView;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      RecyclerView checkoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.submitOrder;
      Button submitOrder = ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCheckoutBinding((LinearLayout) rootView, checkoutRecyclerView, submitOrder, toolbar);
    }
    // id still holds the lookup that failed, because each assignment comes before its find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
