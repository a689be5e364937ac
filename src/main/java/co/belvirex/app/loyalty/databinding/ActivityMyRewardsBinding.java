/*
 * Holds typed references to the views of activity_my_rewards. Both inflate overloads end in bind,
 * which looks up the six required views by id beneath the given root in a fixed order. It builds
 * the holder only when every view is found; the first miss ends the search and throws a
 * NullPointerException naming that id. The holder keeps no other state, so setting up the views is
 * left to its callers.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;
import co.belvirex.app.loyalty.utils.customviews.ShareWithFriendsView;
import co.belvirex.app.loyalty.utils.customviews.WaysToEarnExtraView;

/**
 * Binds activity_my_rewards.
 */
public final class ActivityMyRewardsBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so a layout whose top view is another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView settingUpTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout balanceSectionContainer;

  @NonNull
  public final WaysToEarnExtraView waysToEarnExtraView;

  @NonNull
  public final ShareWithFriendsView shareWithFriendsView;

  private ActivityMyRewardsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView settingUpTextView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout balanceSectionContainer, @NonNull WaysToEarnExtraView waysToEarnExtraView, @NonNull ShareWithFriendsView shareWithFriendsView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.settingUpTextView = settingUpTextView;
    this.swipeRefresh = swipeRefresh;
    this.balanceSectionContainer = balanceSectionContainer;
    this.waysToEarnExtraView = waysToEarnExtraView;
    this.shareWithFriendsView = shareWithFriendsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build layout params from,
    // so they are dropped until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so the returned view is the layout's own root
    // rather than the parent, which bind needs. A non-null parent still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.activity_my_rewards, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRewardsBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so after a break this holds the id that was
    // missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.settingUpTextView;
      TextView settingUpTextView = rootView.findViewById(id);
      if (settingUpTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.balanceSectionContainer;
      LinearLayout balanceSectionContainer = rootView.findViewById(id);
      if (balanceSectionContainer == null) {
        break missingId;
      }

      id = R.id.waysToEarnExtraView;
      WaysToEarnExtraView waysToEarnExtraView = rootView.findViewById(id);
      if (waysToEarnExtraView == null) {
        break missingId;
      }

      id = R.id.shareWithFriendsView;
      ShareWithFriendsView shareWithFriendsView = rootView.findViewById(id);
      if (shareWithFriendsView == null) {
        break missingId;
      }

      return new ActivityMyRewardsBinding((LinearLayout) rootView, toolbar, settingUpTextView, swipeRefresh, balanceSectionContainer, waysToEarnExtraView, shareWithFriendsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
