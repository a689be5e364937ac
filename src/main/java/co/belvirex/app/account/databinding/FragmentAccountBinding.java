/*
 * Builds and checks the view tree of fragment_account. inflate creates the tree and passes it to
 * bind, which looks up the single containerView child and either wraps it with the root or throws
 * an error naming the missing id. Instances exist only through bind, so containerView is never
 * null, and getRoot returns the FrameLayout that bind received.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.account.R;

/**
 * Holds the views of fragment_account: the container of the account screen or the sign-in screens.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  private FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no LayoutParams from its layout_ attributes; the
   * three-argument overload with a parent avoids that.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.containerView;
      FrameLayout containerView = (FrameLayout) rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentAccountBinding((FrameLayout) rootView, containerView);
    }
    // There is only one lookup, so id here is always R.id.containerView and the message always
    // names containerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
