/*
 * Binds view_pdp_countdown_unit, a LinearLayout with one text view for a number and one for its
 * unit label. inflate hands the inflated root to bind, which resolves both views and throws an
 * exception naming the first one that is absent.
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

/**
 * Typed references to the views of view_pdp_countdown_unit, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ViewPdpCountdownUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unitNumberTextView;

  @NonNull
  public final TextView unitTextView;

  private ViewPdpCountdownUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView unitNumberTextView, @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.unitNumberTextView = unitNumberTextView;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not kept until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout parameters during inflation. The root is added afterwards
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pdp_countdown_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding bind(@NonNull View rootView) {
    int id;
    // unitNumberTextView is checked before unitTextView; when a lookup fails, id still holds that
    // view's id and its resource name goes into the NullPointerException message.
    missingId: {
      id = R.id.unitNumberTextView;
      TextView unitNumberTextView = rootView.findViewById(id);
      if (unitNumberTextView == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = rootView.findViewById(id);
      if (unitTextView == null) {
        break missingId;
      }

      return new ViewPdpCountdownUnitBinding((LinearLayout) rootView, unitNumberTextView, unitTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
