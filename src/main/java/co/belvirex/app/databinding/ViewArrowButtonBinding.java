/*
 * Wraps an inflated view_arrow_button tree with typed, non-null references to its arrow and label.
 * inflate creates the tree and delegates to bind, which validates both children and builds the
 * binding. The fields are final, so a binding stays tied to a single view tree.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

/**
 * Holds the views of view_arrow_button: the label and the arrow that ArrowButton rotates.
 */
public final class ViewArrowButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView labelTextView;

  /**
   * Reachable only from bind, once both children were found.
   */
  private ViewArrowButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, narrowing the View that ViewBinding.getRoot declares.
    return rootView;
  }

  @NonNull
  public static ViewArrowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; whoever adds it supplies
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.view_arrow_button, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrowButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // With labelTextView absent, this lookup succeeds, id moves on to R.id.labelTextView, and
      // that name is reported.
      id = R.id.arrowImageView;
      ImageView arrowImageView = (ImageView) rootView.findViewById(id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = (TextView) rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ViewArrowButtonBinding((LinearLayout) rootView, arrowImageView, labelTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
