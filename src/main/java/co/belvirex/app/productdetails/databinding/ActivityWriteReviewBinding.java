/*
 * Collects the eight views of the review form into one object whose fields are fixed at
 * construction. bind resolves them in form order and stops at the first absent id, so either every
 * field is present or no instance exists. The inflate overloads only produce a root and feed it to
 * bind.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.productdetails.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds activity_write_review.
 */
public final class ActivityWriteReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText titleEditText;

  /**
   * Holds a TextInputLayout rather than an EditText, so the entered text is read through the
   * layout's inner edit field. getEditText returns that field, and it can be null.
   */
  @NonNull
  public final TextInputLayout messageEditText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Private; the parameters follow the same order as the lookups in bind, which passes each found
   * view straight through.
   */
  private ActivityWriteReviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RatingBar ratingBar, @NonNull EditText nameEditText, @NonNull EditText emailEditText, @NonNull EditText titleEditText, @NonNull TextInputLayout messageEditText, @NonNull Button submitButton, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ratingBar = ratingBar;
    this.nameEditText = nameEditText;
    this.emailEditText = emailEditText;
    this.titleEditText = titleEditText;
    this.messageEditText = messageEditText;
    this.submitButton = submitButton;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only informs layout params here. With attachToParent true, the root
    // is added to the parent afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_write_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in form order. For example, a layout lacking submitButton passes the first
    // six checks, skips progressIndicator, and the error names submitButton.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = rootView.findViewById(id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      TextInputLayout messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Reached only after all eight views were found; the cast to LinearLayout throws
      // ClassCastException if the root is another type.
      return new ActivityWriteReviewBinding((LinearLayout) rootView, toolbar, ratingBar, nameEditText, emailEditText, titleEditText, messageEditText, submitButton, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
