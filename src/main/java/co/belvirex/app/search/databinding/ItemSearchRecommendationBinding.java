/*
 * Connects item_search_recommendation to code. inflate builds the row without attaching it and
 * adds it to the parent only on request. bind then finds the term's TextView by id and keeps it
 * with the LinearLayout root. SearchRecommendationAdapter's holders call bind directly on rows
 * they inflate themselves.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

/**
 * Binds item_search_recommendation: one recommended search term.
 */
public final class ItemSearchRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchTermTextView;

  private ItemSearchRecommendationBinding(@NonNull LinearLayout rootView, @NonNull TextView searchTermTextView) {
    this.rootView = rootView;
    this.searchTermTextView = searchTermTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are dropped, since there is
    // nothing to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendationBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.searchTermTextView;
      TextView searchTermTextView = rootView.findViewById(id);
      if (searchTermTextView == null) {
        break missingId;
      }

      return new ItemSearchRecommendationBinding((LinearLayout) rootView, searchTermTextView);
    }
    // Reached only through break missingId, with id holding the id not found. For example, a
    // layout lacking searchTermTextView throws with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
