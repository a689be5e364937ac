/*
 * Gives typed access to the orders list, the no-orders placeholder and its title, and the progress
 * bar. inflate produces the layout, and bind resolves the four views by ID, returning a binding
 * only when all are found and throwing otherwise.
 */
package co.belvirex.app.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.order.R;

/**
 * Binds the fragment_my_orders layout: the list of orders, a placeholder with its title for none, and a progress bar.
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout in bind; a different root type would fail that
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noOrdersTitle;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind, so each field is non-null as its annotation says.
   */
  private FragmentMyOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noOrdersTitle, @NonNull LinearLayout placeholder, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noOrdersTitle = noOrdersTitle;
    this.placeholder = placeholder;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root for bind. Adding it to
    // the parent is a separate, optional step.
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run noOrdersTitle, placeholder, progressIndicator, recyclerView. The first null
    // breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.noOrdersTitle;
      TextView noOrdersTitle = rootView.findViewById(id);
      if (noOrdersTitle == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyOrdersBinding((ConstraintLayout) rootView, noOrdersTitle, placeholder, progressIndicator, recyclerView);
    }
    // getResourceName turns the ID into a readable qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
