/*
 * Binds the activity_four_sixty layout and gives typed fields for its list, progress bar and
 * toolbar. inflate creates the views from the layout and passes the root to bind, and bind can
 * also be called on a root created elsewhere. Each field is looked up once in bind and is final,
 * so a binding keeps pointing at the views it was built from.
 */
package co.belvirex.app.foursixty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.foursixty.R;

public final class ActivityFourSixtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fourSixtyRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFourSixtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fourSixtyRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fourSixtyRecyclerView = fourSixtyRecyclerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourSixtyBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): no parent supplies layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourSixtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_four_sixty, parent, false);
    if (attachToParent) {
      // The root is added here, after inflation, rather than by the inflater, so the binding's
      // root is always the layout's own top view. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourSixtyBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fourSixtyRecyclerView;
      RecyclerView fourSixtyRecyclerView = rootView.findViewById(id);
      if (fourSixtyRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all three lookups found a view, which is what lets every
      // field be non-null.
      return new ActivityFourSixtyBinding((ConstraintLayout) rootView, fourSixtyRecyclerView,
          progressBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
