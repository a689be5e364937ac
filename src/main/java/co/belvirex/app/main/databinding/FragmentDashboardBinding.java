/*
 * Binds the dashboard fragment's layout. inflate loads fragment_dashboard, and bind finds the tab
 * strip and then the pager, returning a binding only when both exist. A missing id stops the
 * lookups and throws with that id's resource name. getRoot returns the LinearLayout that the
 * fragment shows.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import co.belvirex.app.main.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_dashboard: the tab strip of the home sections above their pager.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after both views are found.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container; the root then gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Attached only after inflation, so the root passed to bind is always the layout's root,
      // never the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.tabLayout;
      // TabLayout is the Material Components class; if the id is on another class, this cast
      // throws.
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager2 is the androidx class, separate from the older ViewPager, and the layout must
      // use it for this cast to pass.
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentDashboardBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Reached only by a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
