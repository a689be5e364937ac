/*
 * Wraps the item_block_unknown root without any child lookups, so any inflated layout root can
 * back this binding.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of item_block_unknown, whose root is a View; all fields are non-null once
 * constructed.
 */
public final class ItemBlockUnknownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBlockUnknownBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; with attachToParent true the root is added afterwards, and
   * a null parent then throws at addView.
   */
  @NonNull
  public static ItemBlockUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_block_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockUnknownBinding bind(@NonNull View rootView) {
    // There are no child ids to check, so the only failure bind reports is a null root, raised
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemBlockUnknownBinding((View) rootView);
  }
}
