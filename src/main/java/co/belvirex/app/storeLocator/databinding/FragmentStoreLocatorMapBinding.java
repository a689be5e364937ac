/*
 * Wraps the inflated fragment_store_locator_map layout so callers reach its views as fields.
 * inflate builds the view tree and hands the root to bind. The root itself is the map container,
 * so getRoot and fragmentMapContainer return one and the same FrameLayout.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.storeLocator.R;

/**
 * Binds fragment_store_locator_map: its FrameLayout root is the container the map fragment is
 * added to.
 */
public final class FragmentStoreLocatorMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentMapContainer;

  private FragmentStoreLocatorMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentMapContainer) {
    this.rootView = rootView;
    this.fragmentMapContainer = fragmentMapContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_store_locator_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the container is the root. A root that is not a
    // FrameLayout fails here with a ClassCastException.
    FrameLayout fragmentMapContainer = (FrameLayout) rootView;

    return new FragmentStoreLocatorMapBinding((FrameLayout) rootView, fragmentMapContainer);
  }
}
