/*
 * Typed access to the store locator list layout: a recycler view, and an included empty state that
 * gets a binding of its own. inflate creates the layout detached and passes its root to bind,
 * which finds the children by id and fails on the first one that is absent.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.storeLocator.R;

/**
 * Binds fragment_store_locator_list: a FrameLayout root holding the stores' recycler view and the
 * included empty state.
 */
public final class FragmentStoreLocatorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view; the included layout's children are reached through it.
   */
  @NonNull
  public final ViewEmptyStateStoreLocatorListBinding viewEmptyState;

  private FragmentStoreLocatorListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull ViewEmptyStateStoreLocatorListBinding viewEmptyState) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewEmptyState = viewEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is the layout itself. When attachToParent is true,
    // the layout is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_store_locator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLocatorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewEmptyState;
      // Found as a plain View, because only the included layout's own binding knows its root type.
      View viewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyState == null) {
        break missingId;
      }
      // The included root goes to its own binding's bind, which builds the nested binding passed
      // to the constructor below.
      ViewEmptyStateStoreLocatorListBinding binding_viewEmptyState = ViewEmptyStateStoreLocatorListBinding.bind(viewEmptyState);

      return new FragmentStoreLocatorListBinding((FrameLayout) rootView, recyclerView,
          binding_viewEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
