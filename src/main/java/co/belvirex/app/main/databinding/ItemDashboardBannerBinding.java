/*
 * Binds the banner item layout. inflate loads item_dashboard_banner, and bind finds its single
 * image by id and returns a binding around the FrameLayout root. If the image is absent, bind
 * throws a NullPointerException naming that id.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_dashboard_banner: the banner image.
 */
public final class ItemDashboardBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Private; bind is the only way in, and only after image is found.
   */
  private ItemDashboardBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // For use without a container: nothing is attached, and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_banner, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // addView is the only attach step; the inflate call above used parent only for layout
      // params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.image;
      // This is the only lookup, so a failure always reports the image id.
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemDashboardBannerBinding((FrameLayout) rootView, image);
    }
    // Reached only when image was not found in the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
