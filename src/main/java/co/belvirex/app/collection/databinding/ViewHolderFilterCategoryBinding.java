/*
 * Inflates or wraps the view_holder_filter_category tree and hands out its LinearLayout root, the
 * category's TextView and its nested RecyclerView. inflate never attaches through the inflater and
 * adds the root itself on request, then calls bind, which looks the children up one by one and
 * casts the root.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.collection.R;

/**
 * Binds view_holder_filter_category: a LinearLayout root with the category title and the list of its filters.
 */
public final class ViewHolderFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewHolderFilterCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFilterCategoryBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      // Lookups run in order, title first; the first one missing ends the block, so later views
      // are not looked up.
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that the message below names the view that failed:
      // with the title found and the list missing, it names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new ViewHolderFilterCategoryBinding((LinearLayout) rootView, categoryTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
