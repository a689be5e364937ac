/*
 * Holds typed references to the image, text input and title views of the dialog_input layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout, which then hands the new
 * root to bind, or pass an already inflated root straight to bind. bind looks up each child by id
 * and builds the binding only when all three are found; otherwise it throws.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogImageView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView titleTextView;

  private DialogInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogImageView, @NonNull EditText input,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dialogImageView = dialogImageView;
    this.input = input;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters for the
    // root, while attachment, when asked for, is done by the next lines instead.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.dialogImageView;
      ImageView dialogImageView = rootView.findViewById(id);
      if (dialogImageView == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogInputBinding((ConstraintLayout) rootView, dialogImageView, input,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
