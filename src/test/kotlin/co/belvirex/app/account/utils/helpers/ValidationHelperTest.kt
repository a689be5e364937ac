/*
 * Calls ValidationHelper.validateUserFields with four, two and one arguments, standing for the
 * sign-up, sign-in and reset forms, and checks which string resource comes back. The four-argument
 * form takes email, password, first name and last name in that order, yet it checks the names
 * first. Input made only of whitespace counts as empty in every form.
 */
package co.belvirex.app.account.utils.helpers

import co.belvirex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in, sign-up and reset forms' checks: the first failing field's message, or none. */
@RunWith(RobolectricTestRunner::class)
class ValidationHelperTest {

    @Test
    fun eachFormIsCheckedFieldByFieldInOrder() {
        // Sign-up: the names first, then the email, then the password.
        assertEquals(R.string.first_name_empty_error, ValidationHelper.validateUserFields("", "", " ", ""))
        // A blank first name wins even over an empty email; once the first name is filled, the
        // blank last name is reported.
        assertEquals(R.string.last_name_empty_error, ValidationHelper.validateUserFields("", "", "Ada", " "))
        // ada@ has no domain, so the email fails once both names are present.
        assertEquals(R.string.email_error_message, ValidationHelper.validateUserFields("ada@", "", "Ada", "Lovelace"))
        // Sign-up accepts the three-character password abc here; only the store refuses it.
        assertNull(ValidationHelper.validateUserFields("ada@example.com", "abc", "Ada", "Lovelace"))

        // Sign-in: an empty or malformed email, then an empty password; the password's length is the store's to judge.
        assertEquals(R.string.email_error_message, ValidationHelper.validateUserFields(" ", "engine-1843"))
        // An address with no @ at all is refused.
        assertEquals(R.string.email_error_message, ValidationHelper.validateUserFields("ada.example.com", "engine-1843"))
        // A password of two spaces counts as empty.
        assertEquals(R.string.password_error_message, ValidationHelper.validateUserFields("ada@example.com", "  "))
        // A one-letter password passes, since only blank ones are refused.
        assertNull(ValidationHelper.validateUserFields("ada@example.com", "a"))

        // Reset: the email alone.
        assertEquals(R.string.email_error_message, ValidationHelper.validateUserFields("ada@example"))
        // Compared with ada@example just above, adding .com to the domain is what makes the
        // address pass.
        assertNull(ValidationHelper.validateUserFields("ada@example.com"))
    }
}
