/*
 * Builds and checks the view tree of activity_user_authentication. inflate creates the tree and
 * hands it to bind, which finds each required child by id and then either returns one object
 * holding all of them or throws an error naming the first absent id. The constructor is private,
 * so every instance comes from bind, and all four fields are non-null and never reassigned.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.account.R;

/**
 * Holds the views of activity_user_authentication: the toolbar, the screen's container and its progress indicator.
 */
public final class ActivityUserAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUserAuthenticationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ProgressBar progressIndicator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams; use
   * the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.activity_user_authentication, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no inflating, so it also works on a view tree built elsewhere, as long as the tree
   * holds these ids.
   */
  @NonNull
  public static ActivityUserAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ActivityUserAuthenticationBinding((FrameLayout) rootView, container, progressIndicator, toolbar);
    }
    // getResourceName gives the id's full name in package:type/entry form. For example, if
    // container and progressIndicator exist but toolbar does not, id still holds R.id.toolbar here
    // and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
