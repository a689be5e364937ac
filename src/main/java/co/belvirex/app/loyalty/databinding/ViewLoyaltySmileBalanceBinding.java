/*
 * Binds the smile balance layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id, wraps the
 * nested balance view in its own binding, and fails fast on the first view it cannot find.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.loyalty.R;

public final class ViewLoyaltySmileBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewLoyaltyBalanceBinding balanceView;

  @NonNull
  public final TextView tierTextView;

  private ViewLoyaltySmileBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLoyaltyBalanceBinding balanceView, @NonNull TextView tierTextView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.tierTextView = tierTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltySmileBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltySmileBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout parameters, and attaching is
    // left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loyalty_smile_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltySmileBalanceBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id of the missing
    // view; only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.balanceView;
      View balanceView = rootView.findViewById(id);
      if (balanceView == null) {
        break missingId;
      }
      ViewLoyaltyBalanceBinding binding_balanceView = ViewLoyaltyBalanceBinding.bind(balanceView);

      id = R.id.tierTextView;
      TextView tierTextView = rootView.findViewById(id);
      if (tierTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only accepts a root view that is or extends
      // that class.
      return new ViewLoyaltySmileBalanceBinding((ConstraintLayout) rootView, binding_balanceView,
          tierTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
