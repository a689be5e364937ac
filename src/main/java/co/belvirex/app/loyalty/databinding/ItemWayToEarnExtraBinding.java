/*
 * Holds typed references to the title and description views of item_way_to_earn_extra. bind finds
 * both by id beneath the root, title first, and throws a NullPointerException naming the first
 * absent id. Otherwise it wraps them together with the root, cast to LinearLayout. Both inflate
 * overloads end in bind.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;

/**
 * Binds item_way_to_earn_extra.
 */
public final class ItemWayToEarnExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView descriptionTextView;

  private ItemWayToEarnExtraBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWayToEarnExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWayToEarnExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout's own root comes back for bind. The parent,
    // when given, only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_way_to_earn_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWayToEarnExtraBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id set to the missing view's id
    // for the message below.
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      return new ItemWayToEarnExtraBinding((LinearLayout) rootView, titleTextView, descriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
