/*
 * Binds a drawer menu layout rooted in a ConstraintLayout that holds an exit-preview TextView, a
 * background ImageView and a RecyclerView named menuRecyclerView. The inflate overloads create the
 * tree and call bind, which finds the three children in that order. Bind returns a holder only
 * when every child is present and otherwise throws with the first missing id. The references are
 * final, so a holder stays bound to one view tree.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

public final class MenuDashboardDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitPreview;

  @NonNull
  public final ImageView menuBackground;

  @NonNull
  public final RecyclerView menuRecyclerView;

  private MenuDashboardDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exitPreview, @NonNull ImageView menuBackground,
      @NonNull RecyclerView menuRecyclerView) {
    this.rootView = rootView;
    this.exitPreview = exitPreview;
    this.menuBackground = menuBackground;
    this.menuRecyclerView = menuRecyclerView;
  }

  /**
   * Returns the ConstraintLayout type, which is narrower than the View that ViewBinding declares,
   * so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDashboardDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDashboardDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards keeps one code path for both flag values. A true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_dashboard_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDashboardDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.exitPreview;
      TextView exitPreview = (TextView) rootView.findViewById(id);
      if (exitPreview == null) {
        break missingId;
      }

      id = R.id.menuBackground;
      ImageView menuBackground = (ImageView) rootView.findViewById(id);
      if (menuBackground == null) {
        break missingId;
      }

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new MenuDashboardDrawerBinding((ConstraintLayout) rootView, exitPreview,
          menuBackground, menuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
