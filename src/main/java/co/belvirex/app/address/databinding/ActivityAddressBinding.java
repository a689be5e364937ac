/*
 * Builds and checks the view tree of activity_address. inflate creates the tree and passes it to
 * bind, which finds twenty-two required children by id in alphabetical order and either returns
 * them with the LinearLayout root or throws a NullPointerException naming the first id not found.
 * The private constructor is reached only from bind, so every field is set once and never null.
 * Each of the nine entries (name, email, phone, street, unit, city, state, zip, country) has an
 * input and a ShippingFieldView, and this class does not link the two.
 */
package co.belvirex.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.address.R;
import co.belvirex.app.address.utils.customviews.ShippingFieldView;

public final class ActivityAddressBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot; the other fields are public for direct use.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * billingCheckboxLayout is a LinearLayout separate from shippingCheckbox; which views it
   * contains is set by the layout, not here.
   */
  @NonNull
  public final LinearLayout billingCheckboxLayout;

  @NonNull
  public final EditText cityInput;

  /**
   * ShippingFieldView comes from the app's customviews package; bind checks only the id and the
   * cast, so the layout must declare that class.
   */
  @NonNull
  public final ShippingFieldView cityShippingField;

  @NonNull
  public final EditText countryInput;

  @NonNull
  public final ShippingFieldView countryShippingField;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ShippingFieldView emailShippingField;

  @NonNull
  public final EditText fullNameInput;

  @NonNull
  public final ShippingFieldView fullNameShippingField;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ShippingFieldView phoneShippingField;

  @NonNull
  public final Button saveAddressButton;

  @NonNull
  public final CheckBox shippingCheckbox;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final ShippingFieldView stateShippingField;

  /**
   * streetInput is the only AutoCompleteTextView; the other inputs are EditTexts, so only this one
   * can take an adapter of suggestions.
   */
  @NonNull
  public final AutoCompleteTextView streetInput;

  @NonNull
  public final ShippingFieldView streetShippingField;

  /**
   * The toolbar is bound like any other child; this class does not make it the action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText unitInput;

  @NonNull
  public final ShippingFieldView unitShippingField;

  @NonNull
  public final EditText zipCodeInput;

  @NonNull
  public final ShippingFieldView zipCodeShippingField;

  /**
   * There are twenty-three parameters, many of the same type, and argument order alone maps each
   * view to its field. Swapping two EditTexts or two ShippingFieldViews would compile and put the
   * wrong view in each field.
   */
  private ActivityAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout billingCheckboxLayout, @NonNull EditText cityInput, @NonNull ShippingFieldView cityShippingField, @NonNull EditText countryInput, @NonNull ShippingFieldView countryShippingField, @NonNull EditText emailInput, @NonNull ShippingFieldView emailShippingField, @NonNull EditText fullNameInput, @NonNull ShippingFieldView fullNameShippingField, @NonNull EditText phoneInput, @NonNull ShippingFieldView phoneShippingField, @NonNull Button saveAddressButton, @NonNull CheckBox shippingCheckbox, @NonNull EditText stateInput, @NonNull ShippingFieldView stateShippingField, @NonNull AutoCompleteTextView streetInput, @NonNull ShippingFieldView streetShippingField, @NonNull Toolbar toolbar, @NonNull EditText unitInput, @NonNull ShippingFieldView unitShippingField, @NonNull EditText zipCodeInput, @NonNull ShippingFieldView zipCodeShippingField) {
    this.rootView = rootView;
    this.billingCheckboxLayout = billingCheckboxLayout;
    this.cityInput = cityInput;
    this.cityShippingField = cityShippingField;
    this.countryInput = countryInput;
    this.countryShippingField = countryShippingField;
    this.emailInput = emailInput;
    this.emailShippingField = emailShippingField;
    this.fullNameInput = fullNameInput;
    this.fullNameShippingField = fullNameShippingField;
    this.phoneInput = phoneInput;
    this.phoneShippingField = phoneShippingField;
    this.saveAddressButton = saveAddressButton;
    this.shippingCheckbox = shippingCheckbox;
    this.stateInput = stateInput;
    this.stateShippingField = stateShippingField;
    this.streetInput = streetInput;
    this.streetShippingField = streetShippingField;
    this.toolbar = toolbar;
    this.unitInput = unitInput;
    this.unitShippingField = unitShippingField;
    this.zipCodeInput = zipCodeInput;
    this.zipCodeShippingField = zipCodeShippingField;
  }

  /**
   * A covariant override returning the LinearLayout root itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching; without a parent the root's layout_ attributes do not
   * become LayoutParams.
   */
  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; passing false keeps the return value as the layout's
    // own root, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    // Attaching happens before bind, so a failed bind leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // In this labeled block, any break skips the return and falls through to the error, so the
    // first missing view ends the lookups.
    missingId: {
      id = R.id.billingCheckboxLayout;
      // ViewBindings.findChildViewById searches the root's descendants but, unlike
      // View.findViewById, never matches the root itself. Its generic result is cast to the
      // declared type, so a view of another class throws ClassCastException.
      LinearLayout billingCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.cityInput;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityShippingField;
      ShippingFieldView cityShippingField = ViewBindings.findChildViewById(rootView, id);
      if (cityShippingField == null) {
        break missingId;
      }

      id = R.id.countryInput;
      EditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.countryShippingField;
      ShippingFieldView countryShippingField = ViewBindings.findChildViewById(rootView, id);
      if (countryShippingField == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailShippingField;
      ShippingFieldView emailShippingField = ViewBindings.findChildViewById(rootView, id);
      if (emailShippingField == null) {
        break missingId;
      }

      id = R.id.fullNameInput;
      EditText fullNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fullNameInput == null) {
        break missingId;
      }

      id = R.id.fullNameShippingField;
      ShippingFieldView fullNameShippingField = ViewBindings.findChildViewById(rootView, id);
      if (fullNameShippingField == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneShippingField;
      ShippingFieldView phoneShippingField = ViewBindings.findChildViewById(rootView, id);
      if (phoneShippingField == null) {
        break missingId;
      }

      id = R.id.saveAddressButton;
      Button saveAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressButton == null) {
        break missingId;
      }

      id = R.id.shippingCheckbox;
      CheckBox shippingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (shippingCheckbox == null) {
        break missingId;
      }

      id = R.id.stateInput;
      EditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.stateShippingField;
      ShippingFieldView stateShippingField = ViewBindings.findChildViewById(rootView, id);
      if (stateShippingField == null) {
        break missingId;
      }

      // Declared as AutoCompleteTextView, so a plain EditText under this id fails the cast rather
      // than the null check.
      id = R.id.streetInput;
      AutoCompleteTextView streetInput = ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      id = R.id.streetShippingField;
      ShippingFieldView streetShippingField = ViewBindings.findChildViewById(rootView, id);
      if (streetShippingField == null) {
        break missingId;
      }

      // The checks follow the alphabetical order of the ids, which is why toolbar comes between
      // street and unit.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitInput;
      EditText unitInput = ViewBindings.findChildViewById(rootView, id);
      if (unitInput == null) {
        break missingId;
      }

      id = R.id.unitShippingField;
      ShippingFieldView unitShippingField = ViewBindings.findChildViewById(rootView, id);
      if (unitShippingField == null) {
        break missingId;
      }

      id = R.id.zipCodeInput;
      EditText zipCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInput == null) {
        break missingId;
      }

      id = R.id.zipCodeShippingField;
      ShippingFieldView zipCodeShippingField = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeShippingField == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type, even when every child was found.
      return new ActivityAddressBinding((LinearLayout) rootView, billingCheckboxLayout, cityInput, cityShippingField, countryInput, countryShippingField, emailInput, emailShippingField, fullNameInput, fullNameShippingField, phoneInput, phoneShippingField, saveAddressButton, shippingCheckbox, stateInput, stateShippingField, streetInput, streetShippingField, toolbar, unitInput, unitShippingField, zipCodeInput, zipCodeShippingField);
    }
    // Example: a layout lacking both phoneShippingField and zipCodeInput stops at
    // phoneShippingField, which is checked first, and the message ends in id/phoneShippingField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
