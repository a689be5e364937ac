/*
 * Builds and checks the view tree of fragment_user_authentication. inflate creates the tree and
 * calls bind, which looks up seven ids in alphabetical order and either returns them with the
 * ConstraintLayout root or throws an error naming the first absent id. Only bind reaches the
 * private constructor, so every field is non-null once the object is built. The binding attaches
 * no listeners; swapping forms and showing or hiding the progress bar are left to the code that
 * uses it.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.account.R;

/**
 * Holds the views of fragment_user_authentication: the logo, the log-in or sign-up form's container, the swap between them, the forgot-password link and the progress bar.
 */
public final class FragmentUserAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container itself is typed here; views later placed inside it are not part of this
   * binding.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TextView fragmentSwapActionTextView;

  @NonNull
  public final TextView fragmentSwapHintTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * This field is named progressBar, while the activity's binding uses progressIndicator; each
   * binding keeps the id from its own layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * swapGroup is a ConstraintLayout Group, and changing a Group's visibility applies to every view
   * the Group references.
   */
  @NonNull
  public final Group swapGroup;

  @NonNull
  public final TextView textViewChangePassword;

  private FragmentUserAuthenticationBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout containerView, @NonNull TextView fragmentSwapActionTextView, @NonNull TextView fragmentSwapHintTextView, @NonNull ImageView logoImageView, @NonNull ProgressBar progressBar, @NonNull Group swapGroup, @NonNull TextView textViewChangePassword) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fragmentSwapActionTextView = fragmentSwapActionTextView;
    this.fragmentSwapHintTextView = fragmentSwapHintTextView;
    this.logoImageView = logoImageView;
    this.progressBar = progressBar;
    this.swapGroup = swapGroup;
    this.textViewChangePassword = textViewChangePassword;
  }

  /**
   * Returns the ConstraintLayout root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the ConstraintLayout root gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_user_authentication, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // The checks run containerView, the two swap texts, the logo, the progress bar, swapGroup,
      // then textViewChangePassword. A layout missing both logoImageView and swapGroup reports
      // logoImageView.
      id = R.id.containerView;
      FrameLayout containerView = (FrameLayout) rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fragmentSwapActionTextView;
      TextView fragmentSwapActionTextView = (TextView) rootView.findViewById(id);
      if (fragmentSwapActionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSwapHintTextView;
      TextView fragmentSwapHintTextView = (TextView) rootView.findViewById(id);
      if (fragmentSwapHintTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = (ImageView) rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swapGroup;
      // The cast needs a constraintlayout Group; a plain View with this id would make bind throw
      // ClassCastException instead of the missing-view error.
      Group swapGroup = (Group) rootView.findViewById(id);
      if (swapGroup == null) {
        break missingId;
      }

      id = R.id.textViewChangePassword;
      TextView textViewChangePassword = (TextView) rootView.findViewById(id);
      if (textViewChangePassword == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentUserAuthenticationBinding((ConstraintLayout) rootView, containerView, fragmentSwapActionTextView, fragmentSwapHintTextView, logoImageView, progressBar, swapGroup, textViewChangePassword);
    }
    // This line is reached only through a break, with id holding the resource id of the failed
    // lookup; here that id is turned into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
