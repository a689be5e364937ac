/*
 * Holds typed references to activity_photo_search's views. Either inflate overload ends in bind,
 * which looks the five views up in declaration order and stops at the first one missing. The
 * exception therefore names only that view, even if later views are missing too.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

/**
 * Binds activity_photo_search: the landing picture, the close button, the gallery and camera buttons and the progress.
 */
public final class ActivityPhotoSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to FrameLayout, so the layout's top view
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LinearLayout selectPhotoButton;

  @NonNull
  public final LinearLayout takePhotoButton;

  @NonNull
  public final ProgressBar progress;

  private ActivityPhotoSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoImageView, @NonNull ImageView closeImageView, @NonNull LinearLayout selectPhotoButton, @NonNull LinearLayout takePhotoButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.photoImageView = photoImageView;
    this.closeImageView = closeImageView;
    this.selectPhotoButton = selectPhotoButton;
    this.takePhotoButton = takePhotoButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a standalone root with nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used here only for layout params. Attaching happens on the next lines, so
    // the returned view is always the layout's root.
    View root = inflater.inflate(R.layout.activity_photo_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSearchBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // id is reassigned before each lookup so the code after the block knows which view was
    // missing.
    missingId: {
      id = R.id.photoImageView;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.selectPhotoButton;
      LinearLayout selectPhotoButton = rootView.findViewById(id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      LinearLayout takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ActivityPhotoSearchBinding((FrameLayout) rootView, photoImageView, closeImageView, selectPhotoButton, takePhotoButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, so a layout without one of these
    // ids fails at bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
