/*
 * Gives typed access to the item_dashboard_video layout: a FrameLayout root holding the VideoView
 * and the ImageView placeholder. Inflating always ends in bind, which looks up the placeholder
 * before the video view, so a tree lacking both reports videoPlaceholder. Both fields are public
 * and final, so a holder reads the views directly, and each binding always points at the one tree
 * it was built from.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_dashboard_video: the video and the still frame shown over it while it
 * loads.
 */
public final class ItemDashboardVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoPlaceholder;

  @NonNull
  public final VideoView videoView;

  private ItemDashboardVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView videoPlaceholder, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoPlaceholder = videoPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_video, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.videoPlaceholder;
      ImageView videoPlaceholder = (ImageView) rootView.findViewById(id);
      if (videoPlaceholder == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemDashboardVideoBinding((FrameLayout) rootView, videoPlaceholder, videoView);
    }
    // Reached only by a break, when id still holds the lookup that failed; the message's resource
    // name reads like package:id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
