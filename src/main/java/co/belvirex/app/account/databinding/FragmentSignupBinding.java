/*
 * Builds and checks the view tree of fragment_signup. inflate creates the tree and calls bind,
 * which finds four text fields and the sign-up button by id and either returns them with the
 * LinearLayout root or throws an error naming the first id it could not find. The private
 * constructor leaves bind as the only way to build an instance, so every field is non-null.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.account.R;

/**
 * Holds the views of fragment_signup: the name, email and password fields and the sign-up button.
 */
public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button signupButton;

  /**
   * Four parameters share the EditText type, so only their order ties each one to its field;
   * passing the first and last name swapped would still compile.
   */
  private FragmentSignupBinding(@NonNull LinearLayout rootView, @NonNull EditText emailAddressEditText, @NonNull EditText firstNameEditText, @NonNull EditText lastNameEditText, @NonNull EditText passwordEditText, @NonNull Button signupButton) {
    this.rootView = rootView;
    this.emailAddressEditText = emailAddressEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.passwordEditText = passwordEditText;
    this.signupButton = signupButton;
  }

  /**
   * Returns the LinearLayout root itself, a narrower type than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; without a parent the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // The checks run email, first name, last name, password, then button. If the layout lacked
      // both lastNameEditText and signupButton, the error would name lastNameEditText alone.
      id = R.id.emailAddressEditText;
      EditText emailAddressEditText = (EditText) rootView.findViewById(id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = (EditText) rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = (EditText) rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = (EditText) rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = (Button) rootView.findViewById(id);
      if (signupButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentSignupBinding((LinearLayout) rootView, emailAddressEditText, firstNameEditText, lastNameEditText, passwordEditText, signupButton);
    }
    // The message carries the full resource name from getResourceName, so the absent id is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
