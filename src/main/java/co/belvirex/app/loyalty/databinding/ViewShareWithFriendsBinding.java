/*
 * Holds typed references to the description text and share button of view_share_with_friends. bind
 * resolves both ids beneath the root in that order and builds the holder only when both exist,
 * casting the root to LinearLayout. A missing view raises a NullPointerException naming its id.
 * Both inflate overloads end in bind, and click handling is left to callers.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;

/**
 * Binds view_share_with_friends.
 */
public final class ViewShareWithFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button shareButton;

  private ViewShareWithFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareWithFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareWithFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout's own root is returned for bind. The parent only
    // supplies layout params, and attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_share_with_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareWithFriendsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view, for example shareButton
    // when only the button is absent.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      return new ViewShareWithFriendsBinding((LinearLayout) rootView, descriptionTextView, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
