/*
 * Binds the views of the main activity's layout to typed fields in one pass. inflate loads
 * activity_main, and bind looks up each required view by id, building the binding only when all
 * are found. The first missing id ends the lookups and is reported by its resource name in a
 * NullPointerException. getRoot gives the LinearLayout to set as the activity's content. The
 * fields stay fixed for the binding's life.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

import co.belvirex.app.utils.customviews.CartIconView;

/**
 * Holds the views of activity_main: the toolbar (logo, cart icon and logout button) above the
 * container that the screens are placed in.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final CartIconView cartIconView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout logoutButton;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after each view has been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView appLogo,
      @NonNull CartIconView cartIconView, @NonNull FrameLayout container,
      @NonNull FrameLayout logoutButton, @NonNull ImageView logoutIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.cartIconView = cartIconView;
    this.container = container;
    this.logoutButton = logoutButton;
    this.logoutIcon = logoutIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // The root is added only after inflation, so it keeps the layout params built from parent.
      parent.addView(root);
    }
    // bind checks the inflated tree, so a layout that lacks one of the ids fails here.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.appLogo;
      // findViewById searches the whole subtree under the root, so nesting in the layout doesn't
      // matter. The cast throws if the view with this id is of another class.
      ImageView appLogo = (ImageView) rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.cartIconView;
      // CartIconView is the app's own view class, so the layout must declare this id on that
      // class.
      CartIconView cartIconView = (CartIconView) rootView.findViewById(id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      // Declared as a FrameLayout, not a Button; the id on any other view class makes this cast
      // throw.
      FrameLayout logoutButton = (FrameLayout) rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      ImageView logoutIcon = (ImageView) rootView.findViewById(id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and the layout must
      // use that class for the cast to pass.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityMainBinding((LinearLayout) rootView, appLogo, cartIconView, container,
          logoutButton, logoutIcon, toolbar);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
