/*
 * Binds view_product_options_selector: a LinearLayout root with three option spinners plus two
 * LinearLayout fields, secondProductOptionLayout and thirdProductOptionLayout. Both inflate
 * overloads go through bind, which finds all five views by id under the root. The private
 * constructor means an instance exists only once every view has been found.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of view_product_options_selector, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ViewProductOptionsSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner firstProductOptionSpinner;

  @NonNull
  public final LinearLayout secondProductOptionLayout;

  @NonNull
  public final Spinner secondProductOptionSpinner;

  @NonNull
  public final LinearLayout thirdProductOptionLayout;

  @NonNull
  public final Spinner thirdProductOptionSpinner;

  private ViewProductOptionsSelectorBinding(@NonNull LinearLayout rootView, @NonNull Spinner firstProductOptionSpinner, @NonNull LinearLayout secondProductOptionLayout, @NonNull Spinner secondProductOptionSpinner, @NonNull LinearLayout thirdProductOptionLayout, @NonNull Spinner thirdProductOptionSpinner) {
    this.rootView = rootView;
    this.firstProductOptionSpinner = firstProductOptionSpinner;
    this.secondProductOptionLayout = secondProductOptionLayout;
    this.secondProductOptionSpinner = secondProductOptionSpinner;
    this.thirdProductOptionLayout = thirdProductOptionLayout;
    this.thirdProductOptionSpinner = thirdProductOptionSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are dropped until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent afterwards only when attachToParent is
    // true, and a non-null parent is then needed.
    View root = inflater.inflate(R.layout.view_product_options_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductOptionsSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in this order: first spinner, second layout, second spinner, third layout, third
    // spinner. The first one that fails breaks out with id set to its id. If both
    // thirdProductOptionLayout and thirdProductOptionSpinner are missing, only the layout is
    // named.
    missingId: {
      id = R.id.firstProductOptionSpinner;
      Spinner firstProductOptionSpinner = rootView.findViewById(id);
      if (firstProductOptionSpinner == null) {
        break missingId;
      }

      id = R.id.secondProductOptionLayout;
      LinearLayout secondProductOptionLayout = rootView.findViewById(id);
      if (secondProductOptionLayout == null) {
        break missingId;
      }

      id = R.id.secondProductOptionSpinner;
      Spinner secondProductOptionSpinner = rootView.findViewById(id);
      if (secondProductOptionSpinner == null) {
        break missingId;
      }

      id = R.id.thirdProductOptionLayout;
      LinearLayout thirdProductOptionLayout = rootView.findViewById(id);
      if (thirdProductOptionLayout == null) {
        break missingId;
      }

      id = R.id.thirdProductOptionSpinner;
      Spinner thirdProductOptionSpinner = rootView.findViewById(id);
      if (thirdProductOptionSpinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type fails here with
      // ClassCastException.
      return new ViewProductOptionsSelectorBinding((LinearLayout) rootView, firstProductOptionSpinner, secondProductOptionLayout, secondProductOptionSpinner, thirdProductOptionLayout, thirdProductOptionSpinner);
    }
    // getResourceName turns the failing id into its package-qualified name for the exception
    // message; the id is always one of the five looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
