/*
 * Gives typed access to the activity_confirmation layout's continue button, email text, processing
 * icon and processing title, so callers avoid repeated lookups. Both inflate paths build the view
 * tree and pass it to bind. bind finds each required child, casts the root to LinearLayout and
 * returns one object whose fields never change. If any of the four IDs is missing, bind throws
 * instead of returning a partly filled object.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

/**
 * Only bind can create an instance, because the constructor is private, so every field in a
 * returned object is non-null.
 */
public final class ActivityConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final ImageView processingIcon;

  @NonNull
  public final TextView processingTitle;

  private ActivityConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button continueButton, @NonNull TextView emailTextView, @NonNull ImageView processingIcon, @NonNull TextView processingTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.emailTextView = emailTextView;
    this.processingIcon = processingIcon;
    this.processingTitle = processingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is never
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment stays false here so the inflater
    // returns the layout's own root rather than the parent, which bind needs. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the constructor call to this labeled block's end. At that
    // point id still holds the ID that was being searched.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.processingIcon;
      ImageView processingIcon = ViewBindings.findChildViewById(rootView, id);
      if (processingIcon == null) {
        break missingId;
      }

      id = R.id.processingTitle;
      TextView processingTitle = ViewBindings.findChildViewById(rootView, id);
      if (processingTitle == null) {
        break missingId;
      }

      return new ActivityConfirmationBinding((LinearLayout) rootView, continueButton, emailTextView, processingIcon, processingTitle);
    }
    // getResourceName turns the numeric ID into a readable name. For example, a layout without the
    // email view produces "Missing required view with ID: <package>:id/emailTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
