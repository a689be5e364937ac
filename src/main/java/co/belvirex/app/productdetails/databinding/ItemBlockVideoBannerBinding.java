/*
 * Binds item_block_video_banner: a FrameLayout root, the videoBannerLayout frame and an
 * imageThumbnailView. After inflation, bind resolves the thumbnail first and then the banner
 * frame. It either returns all three references or throws naming whichever id was absent first.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_video_banner, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockVideoBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageThumbnailView;

  @NonNull
  public final FrameLayout videoBannerLayout;

  private ItemBlockVideoBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageThumbnailView, @NonNull FrameLayout videoBannerLayout) {
    this.rootView = rootView;
    this.imageThumbnailView = imageThumbnailView;
    this.videoBannerLayout = videoBannerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVideoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching, when requested, needs a non-null parent and happens through addView after
   * inflation, so the same root always reaches bind.
   */
  @NonNull
  public static ItemBlockVideoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_video_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVideoBannerBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failed lookup; for example, with the thumbnail present but
    // videoBannerLayout absent, id equals R.id.videoBannerLayout when the error path runs.
    missingId: {
      id = R.id.imageThumbnailView;
      ImageView imageThumbnailView = rootView.findViewById(id);
      if (imageThumbnailView == null) {
        break missingId;
      }

      id = R.id.videoBannerLayout;
      // Assigning to FrameLayout casts the generic findViewById result, so a view of another type
      // with this id throws ClassCastException instead of breaking out.
      FrameLayout videoBannerLayout = rootView.findViewById(id);
      if (videoBannerLayout == null) {
        break missingId;
      }

      return new ItemBlockVideoBannerBinding((FrameLayout) rootView, imageThumbnailView, videoBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
