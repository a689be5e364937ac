/*
 * Connects view_search_recommendations to code. inflate builds the section unattached and adds it
 * to a parent only on request. bind looks up the title, then the RecyclerView, and keeps both with
 * the LinearLayout root. The first of the two not found stops the lookups and is named in the
 * thrown exception.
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

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds view_search_recommendations: the recommendations' title and their list.
 */
public final class ViewSearchRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recommendationsRecyclerView;

  private ViewSearchRecommendationsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView recommendationsRecyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.recommendationsRecyclerView = recommendationsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout's own root, never the
    // parent; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.view_search_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchRecommendationsBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Looked up only after the title is found. For example, with both views missing, the message
      // names title.
      id = R.id.recommendationsRecyclerView;
      RecyclerView recommendationsRecyclerView = rootView.findViewById(id);
      if (recommendationsRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; bind fails with ClassCastException for a root of any
      // other type.
      return new ViewSearchRecommendationsBinding((LinearLayout) rootView, title, recommendationsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
