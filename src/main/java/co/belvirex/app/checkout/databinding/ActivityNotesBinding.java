/*
 * Wraps the activity_notes layout so callers get the continue button, notes input, its container,
 * the title and the toolbar as non-null typed fields. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves five children one after another and throws on the
 * first one it cannot find. When all are present, it builds a single object that holds the root
 * and those references and does nothing else.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ActivityNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final EditText notesEditText;

  /**
   * This inner container is a different view from rootView, although both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView notesTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotesBinding(@NonNull LinearLayout rootView, @NonNull Button continueButton, @NonNull EditText notesEditText, @NonNull LinearLayout notesLayout, @NonNull TextView notesTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.notesEditText = notesEditText;
    this.notesLayout = notesLayout;
    this.notesTitle = notesTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false, which leaves the
    // view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params. The view is added to parent
    // afterwards, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesBinding bind(@NonNull View rootView) {
    int id;
    // Jumping out of this block is the only way to reach the exception. A complete layout always
    // returns from inside the block.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.notesEditText;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.notesTitle;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a LinearLayout, for
      // example a FrameLayout.
      return new ActivityNotesBinding((LinearLayout) rootView, continueButton, notesEditText, notesLayout, notesTitle, toolbar);
    }
    // For example, if notesTitle is the first view not found, the message ends with the resource
    // name of R.id.notesTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
