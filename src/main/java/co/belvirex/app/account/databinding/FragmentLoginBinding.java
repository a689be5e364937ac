/*
 * Builds and checks the view tree of fragment_login. inflate creates the tree and calls bind,
 * which finds the email field, the log-in button and the password field by id, in that order, and
 * either returns them with the LinearLayout root or throws an error naming the first missing id.
 * Every instance comes from bind through the private constructor, so none of the three fields is
 * ever null.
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
 * Holds the views of fragment_login: the email and password fields and the log-in button.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailAddressEditText, @NonNull Button loginButton, @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.emailAddressEditText = emailAddressEditText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; without a parent the root's
    // layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // The lookups run email, then button, then password. If both the button and the password
      // field are absent, the message names only loginButton.
      id = R.id.emailAddressEditText;
      EditText emailAddressEditText = (EditText) rootView.findViewById(id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = (EditText) rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentLoginBinding((LinearLayout) rootView, emailAddressEditText, loginButton, passwordEditText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
