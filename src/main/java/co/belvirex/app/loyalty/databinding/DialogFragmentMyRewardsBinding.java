/*
 * Holds typed references to dialog_fragment_my_rewards: its root and twelve children, from the
 * toolbar, progress and empty-state views to the two reward lists and the apply button. Either
 * inflate overload ends in bind, which resolves each id beneath the root in a fixed order. It
 * creates the holder only when all twelve children are found, and any miss throws a
 * NullPointerException naming the absent id. The class only gathers references; adapters,
 * visibility and text are set by its users.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;
import co.belvirex.app.utils.customviews.CardImageView;

/**
 * Binds dialog_fragment_my_rewards.
 */
public final class DialogFragmentMyRewardsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardImageView cardImageView;

  @NonNull
  public final TextView yourBalanceTextView;

  @NonNull
  public final LinearLayout appliedDiscountBannerLayout;

  @NonNull
  public final TextView appliedRewardTextView;

  /**
   * The purchasable and unclaimed reward lists are separate RecyclerViews, and the binding gives
   * neither of them an adapter.
   */
  @NonNull
  public final RecyclerView purchasableRewardsRecyclerView;

  @NonNull
  public final LinearLayout unclaimedRewardsLayout;

  @NonNull
  public final RecyclerView unclaimedRewardsRecyclerView;

  @NonNull
  public final Button applyRewardButton;

  private DialogFragmentMyRewardsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressIndicator, @NonNull TextView emptyStateView, @NonNull LinearLayout contentLayout, @NonNull CardImageView cardImageView, @NonNull TextView yourBalanceTextView, @NonNull LinearLayout appliedDiscountBannerLayout, @NonNull TextView appliedRewardTextView, @NonNull RecyclerView purchasableRewardsRecyclerView, @NonNull LinearLayout unclaimedRewardsLayout, @NonNull RecyclerView unclaimedRewardsRecyclerView, @NonNull Button applyRewardButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.emptyStateView = emptyStateView;
    this.contentLayout = contentLayout;
    this.cardImageView = cardImageView;
    this.yourBalanceTextView = yourBalanceTextView;
    this.appliedDiscountBannerLayout = appliedDiscountBannerLayout;
    this.appliedRewardTextView = appliedRewardTextView;
    this.purchasableRewardsRecyclerView = purchasableRewardsRecyclerView;
    this.unclaimedRewardsLayout = unclaimedRewardsLayout;
    this.unclaimedRewardsRecyclerView = unclaimedRewardsRecyclerView;
    this.applyRewardButton = applyRewardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so it returns the layout's own root, which
    // bind needs, while the parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_my_rewards, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here, so attaching requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMyRewardsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the id of the missing
    // view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw after it.
    missingId: {
      id = R.id.toolbar;
      // findViewById searches the root and its descendants and returns null when nothing has the
      // id. Its generic result is cast at this assignment, so a view of another class under the id
      // throws a ClassCastException instead.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      TextView emptyStateView = rootView.findViewById(id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cardImageView;
      CardImageView cardImageView = rootView.findViewById(id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.yourBalanceTextView;
      TextView yourBalanceTextView = rootView.findViewById(id);
      if (yourBalanceTextView == null) {
        break missingId;
      }

      id = R.id.appliedDiscountBannerLayout;
      LinearLayout appliedDiscountBannerLayout = rootView.findViewById(id);
      if (appliedDiscountBannerLayout == null) {
        break missingId;
      }

      id = R.id.appliedRewardTextView;
      TextView appliedRewardTextView = rootView.findViewById(id);
      if (appliedRewardTextView == null) {
        break missingId;
      }

      id = R.id.purchasableRewardsRecyclerView;
      RecyclerView purchasableRewardsRecyclerView = rootView.findViewById(id);
      if (purchasableRewardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.unclaimedRewardsLayout;
      LinearLayout unclaimedRewardsLayout = rootView.findViewById(id);
      if (unclaimedRewardsLayout == null) {
        break missingId;
      }

      id = R.id.unclaimedRewardsRecyclerView;
      RecyclerView unclaimedRewardsRecyclerView = rootView.findViewById(id);
      if (unclaimedRewardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.applyRewardButton;
      Button applyRewardButton = rootView.findViewById(id);
      if (applyRewardButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new DialogFragmentMyRewardsBinding((LinearLayout) rootView, toolbar, progressIndicator, emptyStateView, contentLayout, cardImageView, yourBalanceTextView, appliedDiscountBannerLayout, appliedRewardTextView, purchasableRewardsRecyclerView, unclaimedRewardsLayout, unclaimedRewardsRecyclerView, applyRewardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as package:id/emptyStateView. Lookups run
    // in field order, so only the first missing id is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
