/*
 * Gives typed access to the WebView and toolbar of the product description layout. Callers either
 * inflate through one of the inflate overloads or hand an existing root to bind, and both paths
 * end in bind. bind resolves descriptionWebView first and toolbar second and throws if either is
 * missing, so a returned binding never holds null views.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

/**
 * Typed references to the views of activity_product_description, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ActivityProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProductDescriptionBinding(@NonNull LinearLayout rootView, @NonNull WebView descriptionWebView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.descriptionWebView = descriptionWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionWebView;
      WebView descriptionWebView = rootView.findViewById(id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type makes it
      // throw ClassCastException, even though the lookups passed.
      return new ActivityProductDescriptionBinding((LinearLayout) rootView, descriptionWebView, toolbar);
    }
    // getResourceName turns the failing id into its full resource name, so the message names the
    // absent view. For example, a layout without a toolbar reports that id by name, not as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
