/*
 * Exposes the ArrowButton and ImageView of the link block under a LinearLayout root, as fields
 * fixed at construction. bind resolves the link_button id into linkButton and the link_image id
 * into linkImage, throwing on the first one absent. inflate reaches bind after creating the root.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.ArrowButton;

/**
 * Typed references to the views of item_block_link, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ArrowButton, so the view under link_button must be of that class or bind
   * fails with ClassCastException at its lookup.
   */
  @NonNull
  public final ArrowButton linkButton;

  @NonNull
  public final ImageView linkImage;

  private ItemBlockLinkBinding(@NonNull LinearLayout rootView, @NonNull ArrowButton linkButton, @NonNull ImageView linkImage) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.linkImage = linkImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned View is the layout root that bind expects. A
    // true attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_button;
      ArrowButton linkButton = rootView.findViewById(id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_image;
      ImageView linkImage = rootView.findViewById(id);
      if (linkImage == null) {
        break missingId;
      }

      return new ItemBlockLinkBinding((LinearLayout) rootView, linkButton, linkImage);
    }
    // Names the failing id as written in resources, for example link_image rather than the field
    // name linkImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
