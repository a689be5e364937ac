/*
 * Binds item_inline_product_option_value, a FrameLayout root with a backgroundView frame, a
 * nameTextView and an unavailableOptionView. inflate hands the root to bind, which checks the
 * three ids in that order. It builds the holder only if all three are present and otherwise throws
 * with the first missing id's name.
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

/**
 * Typed references to the views of item_inline_product_option_value, whose root is a FrameLayout; all fields are non-null once
 * constructed.
 */
public final class ItemInlineProductOptionValueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final TextView nameTextView;

  /**
   * The field is typed as plain View, so a view of any type with this id satisfies the lookup;
   * only its absence fails it.
   */
  @NonNull
  public final View unavailableOptionView;

  private ItemInlineProductOptionValueBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backgroundView, @NonNull TextView nameTextView, @NonNull View unavailableOptionView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.nameTextView = nameTextView;
    this.unavailableOptionView = unavailableOptionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInlineProductOptionValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the root is inflated detached first and then
   * added, so bind sees the root either way.
   */
  @NonNull
  public static ItemInlineProductOptionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inline_product_option_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInlineProductOptionValueBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; for example, if nameTextView is absent, the break leaves
    // id at R.id.nameTextView and unavailableOptionView is never searched.
    missingId: {
      id = R.id.backgroundView;
      FrameLayout backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.unavailableOptionView;
      View unavailableOptionView = rootView.findViewById(id);
      if (unavailableOptionView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws if the layout's root is another type.
      return new ItemInlineProductOptionValueBinding((FrameLayout) rootView, backgroundView, nameTextView, unavailableOptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
