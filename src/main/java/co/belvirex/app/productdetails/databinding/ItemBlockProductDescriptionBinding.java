/*
 * Wraps an inflated item_block_product_description tree so callers reach the ArrowButton and the
 * description TextView by field instead of searching for them. Both inflate overloads end in bind,
 * which looks each child up by id and fails fast with the missing id's resource name, so a holder
 * exists only when every view was found.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.ArrowButton;

/**
 * Typed references to the views of item_block_product_description, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowButton pdpDescriptionButton;

  @NonNull
  public final TextView pdpDescriptionHtml;

  private ItemBlockProductDescriptionBinding(@NonNull LinearLayout rootView, @NonNull ArrowButton pdpDescriptionButton, @NonNull TextView pdpDescriptionHtml) {
    this.rootView = rootView;
    this.pdpDescriptionButton = pdpDescriptionButton;
    this.pdpDescriptionHtml = pdpDescriptionHtml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToParent false and added afterwards, so bind receives
   * the layout's own root and not the parent; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static ItemBlockProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path while id still holds
    // the id that was not found; for example, a layout lacking pdp_description_html breaks out
    // after the second lookup, and the message names that id.
    missingId: {
      id = R.id.pdp_description_button;
      ArrowButton pdpDescriptionButton = rootView.findViewById(id);
      if (pdpDescriptionButton == null) {
        break missingId;
      }

      id = R.id.pdp_description_html;
      TextView pdpDescriptionHtml = rootView.findViewById(id);
      if (pdpDescriptionHtml == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new ItemBlockProductDescriptionBinding((LinearLayout) rootView, pdpDescriptionButton, pdpDescriptionHtml);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
