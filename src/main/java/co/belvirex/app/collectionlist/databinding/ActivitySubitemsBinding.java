/*
 * Wraps an inflated activity_subitems view tree and exposes its required children as non-null
 * final fields. Callers either inflate the layout, which ends in bind, or hand an existing root to
 * bind directly. bind looks up each child by id and constructs the binding only when all four
 * exist, otherwise it throws.
 */
package co.belvirex.app.collectionlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.collectionlist.R;

import co.belvirex.app.utils.customviews.CartIconView;

/**
 * Binds activity_subitems: a LinearLayout root with a toolbar holding the cart icon, the list of sub items and a progress bar.
 */
public final class ActivitySubitemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CartIconView cartIconView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private ActivitySubitemsBinding(@NonNull LinearLayout rootView, @NonNull CartIconView cartIconView, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cartIconView = cartIconView;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubitemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubitemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout params from
    // it; attaching, if asked, happens separately below.
    View root = inflater.inflate(R.layout.activity_subitems, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubitemsBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.cartIconView;
      CartIconView cartIconView = rootView.findViewById(id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException; no id
      // lookup checks that.
      return new ActivitySubitemsBinding((LinearLayout) rootView, cartIconView, progressIndicator, recyclerView, toolbar);
    }
    // getResourceName turns the id left by the failed lookup into its package:type/name form, such
    // as one ending in id/toolbar when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
