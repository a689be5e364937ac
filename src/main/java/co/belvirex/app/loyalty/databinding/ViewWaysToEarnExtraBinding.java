/*
 * Holds typed references to the list, divider and expand-action text of view_ways_to_earn_extra.
 * bind looks the three up by id beneath the root, list first, and returns the holder only when all
 * exist. The first absent view ends the search with a NullPointerException naming its id. The root
 * is cast to LinearLayout, and both inflate overloads end in bind.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;

/**
 * Binds view_ways_to_earn_extra.
 */
public final class ViewWaysToEarnExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView expandActionTextView;

  private ViewWaysToEarnExtraBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View dividerView, @NonNull TextView expandActionTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.expandActionTextView = expandActionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the layout's own root is returned for bind. A parent only
    // lends layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ways_to_earn_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the message after the block.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.expandActionTextView;
      TextView expandActionTextView = rootView.findViewById(id);
      if (expandActionTextView == null) {
        break missingId;
      }

      return new ViewWaysToEarnExtraBinding((LinearLayout) rootView, recyclerView, dividerView, expandActionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
