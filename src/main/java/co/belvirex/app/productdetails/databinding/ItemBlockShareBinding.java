/*
 * Pairs the item_block_share root with its shareProduct container and the image and text views.
 * bind runs three id lookups in the order shareImageView, shareProduct, shareTextView, and only a
 * fully resolved set produces a holder. Any gap ends in a NullPointerException naming the missing
 * id.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_share, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final LinearLayout shareProduct;

  @NonNull
  public final TextView shareTextView;

  private ItemBlockShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareImageView, @NonNull LinearLayout shareProduct, @NonNull TextView shareTextView) {
    this.rootView = rootView;
    this.shareImageView = shareImageView;
    this.shareProduct = shareProduct;
    this.shareTextView = shareTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the returned binding anchored to the
   * layout root whatever the flag is; passing true without a parent throws at addView.
   */
  @NonNull
  public static ItemBlockShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first so the error path after the block can report which lookup failed;
    // findViewById searches the root itself and its descendants.
    missingId: {
      id = R.id.shareImageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.shareProduct;
      LinearLayout shareProduct = rootView.findViewById(id);
      if (shareProduct == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = rootView.findViewById(id);
      if (shareTextView == null) {
        break missingId;
      }

      // All three children are known to be non-null here, and the cast requires the root to be a
      // LinearLayout.
      return new ItemBlockShareBinding((LinearLayout) rootView, shareImageView, shareProduct, shareTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
