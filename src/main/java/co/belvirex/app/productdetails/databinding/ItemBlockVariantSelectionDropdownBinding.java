/*
 * Binds item_block_variant_selection_dropdown, a FrameLayout root holding a LinearLayout found by
 * the linearLayout id. Inflation flows into bind, which returns a holder only once that lookup
 * succeeds and otherwise throws naming the id.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_variant_selection_dropdown, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockVariantSelectionDropdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child reference, and this class adds nothing to it, so any rows placed inside
   * are managed by the caller.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private ItemBlockVariantSelectionDropdownBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVariantSelectionDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent shapes the root's LayoutParams; attaching is done by addView afterwards, so
   * bind always gets the inflated root.
   */
  @NonNull
  public static ItemBlockVariantSelectionDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_variant_selection_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVariantSelectionDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayout;
      // findViewById is generic, so this assignment casts the result; a view with this id that is
      // not a LinearLayout throws ClassCastException here instead of taking the missing-id path.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ItemBlockVariantSelectionDropdownBinding((FrameLayout) rootView, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
