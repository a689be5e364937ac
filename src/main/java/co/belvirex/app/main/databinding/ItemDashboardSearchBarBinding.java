/*
 * Gives typed access to the item_dashboard_search_bar layout: its FrameLayout root and the
 * SearchBar inside it, so callers need no findViewById or casts. Both inflate overloads build the
 * view tree and then hand it to bind, which is the one place the lookup and the root cast happen.
 * bind also works on a tree inflated elsewhere. A tree without the searchBar id, or with a root
 * that is not a FrameLayout, throws from bind instead of yielding a binding with a null field.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

import co.belvirex.app.search.utils.customviews.SearchBar;

/**
 * Holds the views of item_dashboard_search_bar: the search bar.
 */
public final class ItemDashboardSearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchBar searchBar;

  private ItemDashboardSearchBarBinding(@NonNull FrameLayout rootView,
      @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root gets
    // none from its XML until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_search_bar, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.searchBar;
      SearchBar searchBar = (SearchBar) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemDashboardSearchBarBinding((FrameLayout) rootView, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
