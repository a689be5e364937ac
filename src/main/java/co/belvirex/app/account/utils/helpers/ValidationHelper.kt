package co.belvirex.app.account.utils.helpers

import android.util.Patterns
import co.belvirex.app.R

object ValidationHelper : ValidationHelperInterface {

    /**
     * @param email Users email, verified to be valid.
     * @param password Users password, verified to not be empty.
     * @param firstName Users first name, verified to not be empty.
     * @param lastName Users last name, verified to not be empty.
     * @return IDs of string resources when a validation an error occurs or Null in case there wasn't.
     */
    override fun validateUserFields(email: String, password: String, firstName: String, lastName: String): Int? {
        // Names are checked before email and password, so only the first failing field's message
        // is returned.
        if (firstName.isBlank()) return R.string.first_name_empty_error
        if (lastName.isBlank())  return R.string.last_name_empty_error

        return validateUserFields(email, password)
    }

    /**
     * @param email Users email, verified to be valid.
     * @param password Users password, verified to not be empty.
     * @return IDs of string resources when a validation an error occurs or Null in case there wasn't.
     */
    override fun validateUserFields(email: String, password: String): Int? {
        // Blank input is rejected before the pattern check; either failure gives the same message.
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return R.string.email_error_message
        }
        // Only blankness is checked here; there is no minimum length or rule on the password's
        // content.
        if (password.isBlank()) return R.string.password_error_message

        return null
    }

    /**
     * @param email Users email, verified to be valid.
     * @return IDs of string resources when a validation an error occurs or Null in case there wasn't.
     */
    override fun validateUserFields(email: String): Int? {
        return if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) R.string.email_error_message
        else null
    }

}
