/*
 * Binds the swell balance layout to typed references: the shared balance view, tier labels and a
 * progress section. inflate creates the tree from the layout resource and passes its root to bind.
 * bind looks up the required children one at a time in a fixed order and throws on the first
 * absent id. A layout that lacks several views therefore reports only the earliest one in that
 * order.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.loyalty.R;

public final class ViewLoyaltySwellBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewLoyaltyBalanceBinding balanceView;

  @NonNull
  public final TextView maxProgressTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView tierLevelTextView;

  @NonNull
  public final TextView tierNameTextView;

  private ViewLoyaltySwellBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLoyaltyBalanceBinding balanceView, @NonNull TextView maxProgressTextView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressLayout,
      @NonNull TextView progressTextView, @NonNull TextView tierLevelTextView,
      @NonNull TextView tierNameTextView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.maxProgressTextView = maxProgressTextView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressTextView = progressTextView;
    this.tierLevelTextView = tierLevelTextView;
    this.tierNameTextView = tierNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltySwellBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltySwellBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that addView is the only place it gets attached; a given
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.view_loyalty_swell_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltySwellBalanceBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Checks run in field order. For example, if both progressBar and tierNameTextView were
    // absent, id would stop at progressBar and only that view would be named in the exception.
    missingId: {
      id = R.id.balanceView;
      View balanceView = rootView.findViewById(id);
      if (balanceView == null) {
        break missingId;
      }
      // The nested balance layout's own lookups are handed to its binding, which can throw for its
      // children before any later view here is checked.
      ViewLoyaltyBalanceBinding binding_balanceView = ViewLoyaltyBalanceBinding.bind(balanceView);

      id = R.id.maxProgressTextView;
      TextView maxProgressTextView = rootView.findViewById(id);
      if (maxProgressTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // Every lookup starts at rootView and searches its whole subtree, so views are found
      // wherever they sit below the root, including inside progressLayout.
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.tierLevelTextView;
      TextView tierLevelTextView = rootView.findViewById(id);
      if (tierLevelTextView == null) {
        break missingId;
      }

      id = R.id.tierNameTextView;
      TextView tierNameTextView = rootView.findViewById(id);
      if (tierNameTextView == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws ClassCastException if the root is of
      // another view class.
      return new ViewLoyaltySwellBalanceBinding((ConstraintLayout) rootView, binding_balanceView,
          maxProgressTextView, progressBar, progressLayout, progressTextView, tierLevelTextView,
          tierNameTextView);
    }
    // This line is reached only when the block above was left by a break; getResourceName gives
    // the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
