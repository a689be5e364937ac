/*
 * Gives the onboarding activity typed access to its background image, progress indicator, login
 * and create-account buttons, and skip label. An inflate overload creates the layout and passes it
 * to bind, which looks up each view by ID in a fixed order and throws if any is absent.
 */
package co.belvirex.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.onboarding.R;

/**
 * Binds activity_onboarding: a ConstraintLayout root with a background image, its progress
 * indicator, the login and create-account buttons and the skip label.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Reached through getRoot. bind's cast means the layout's top view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView skipLabel;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button createAccountButton, @NonNull ImageView imageView,
      @NonNull Button loginButton, @NonNull ProgressBar progressIndicator,
      @NonNull TextView skipLabel) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.progressIndicator = progressIndicator;
    this.skipLabel = skipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root, not the parent. Adding it
    // afterwards, only when asked, keeps that root for bind.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Only the first missing view is named.
    int id;
    missingId: {
      // Lookups run createAccountButton, imageView, loginButton, progressIndicator, skipLabel.
      // Each failure jumps past the return with id still set to the view just tried.
      id = R.id.createAccountButton;
      Button createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.skipLabel;
      TextView skipLabel = rootView.findViewById(id);
      if (skipLabel == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, createAccountButton,
          imageView, loginButton, progressIndicator, skipLabel);
    }
    // Turns the numeric ID into its resource name, such as package:id/skipLabel, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
