/*
 * Inflates or wraps the view_holder_filter tree and hands out its CardView root, the same view
 * again as cardView, and its CheckedTextView. Inflation never attaches through the inflater; the
 * root is added to parent only when attachToParent is true and is then passed to bind. bind throws
 * NullPointerException naming any required child it can't find.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.collection.R;

/**
 * Binds view_holder_filter: a CardView root (cardView) with the filter title, checked while chosen.
 */
public final class ViewHolderFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckedTextView filterTitle;

  private ViewHolderFilterBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull CheckedTextView filterTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_filter, parent, false);
    // With attachToParent true, parent must be non-null, or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFilterBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.filterTitle;
      CheckedTextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      // cardView is the root itself rather than a child, so no lookup is made for it and it can
      // never be the missing view; a root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      return new ViewHolderFilterBinding((CardView) rootView, cardView, filterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
