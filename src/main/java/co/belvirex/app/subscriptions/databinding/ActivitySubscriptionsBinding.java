/*
 * Wraps the inflated activity_subscriptions layout, exposing the toolbar, the list, the
 * pull-to-refresh container, the empty-state layout and its start shopping button. inflate creates
 * the views and passes the root to bind, which finds the five children by ID in alphabetical
 * order. The binding is built only when all are present; otherwise bind throws, naming the first
 * one absent.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/**
 * Binds activity_subscriptions: the toolbar, the pull-to-refresh list of subscriptions and the empty state with its start shopping button.
 */
public final class ActivitySubscriptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout to fill this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptySubscriptionsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button startShoppingButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptySubscriptionsLayout, @NonNull RecyclerView recyclerView, @NonNull Button startShoppingButton, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptySubscriptionsLayout = emptySubscriptionsLayout;
    this.recyclerView = recyclerView;
    this.startShoppingButton = startShoppingButton;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching, so root stays the layout's own root for
    // bind; it is attached by hand when asked.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the ID just searched and skips the rest. With
    // recyclerView and swipeRefresh both missing, the error names recyclerView.
    missingId: {
      id = R.id.emptySubscriptionsLayout;
      LinearLayout emptySubscriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptySubscriptionsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startShoppingButton;
      Button startShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (startShoppingButton == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // A view with this ID of a class other than the androidx SwipeRefreshLayout fails this
      // assignment with ClassCastException.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySubscriptionsBinding((LinearLayout) rootView, emptySubscriptionsLayout, recyclerView, startShoppingButton, swipeRefresh, toolbar);
    }
    // getResourceName turns the failing int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
