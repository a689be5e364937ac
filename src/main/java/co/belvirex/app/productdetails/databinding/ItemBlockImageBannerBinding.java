/*
 * Wraps the single ImageView of the image banner block, whose root is a FrameLayout. bind checks
 * for that one id and throws, naming it, if it is absent; both inflate overloads end in bind.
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
 * Typed references to the views of item_block_image_banner, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockImageBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ItemBlockImageBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes are dropped; the overload that takes
    // a parent keeps them for the container's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_image_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockImageBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the failure case is simple: id is always R.id.imageView when the
      // code after the block runs.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even though the image
      // view was found.
      return new ItemBlockImageBannerBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
