/*
 * Binds the product video block layout, whose FrameLayout root holds a single label. The inflate
 * overloads build the tree, and bind checks for the label and wraps the pair. An instance
 * therefore always holds a non-null label.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

public final class ItemBlockProductVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView productVideoTextView;

  private ItemBlockProductVideoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView productVideoTextView) {
    this.rootView = rootView;
    this.productVideoTextView = productVideoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout root itself. The parent is used for layout
    // params only, and is added to when requested, so it must be non-null then.
    View root = inflater.inflate(R.layout.item_block_product_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductVideoBinding bind(@NonNull View rootView) {
    // With only one view to check, no labeled block is needed, and the message is built right
    // where the lookup fails.
    int id = R.id.productVideoTextView;
    TextView productVideoTextView = rootView.findViewById(id);
    if (productVideoTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemBlockProductVideoBinding((FrameLayout) rootView, productVideoTextView);
  }
}
