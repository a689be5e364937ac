/*
 * Checks UserToken.isExpired and how UserRepository follows the token it is given. A null token,
 * an unreadable date and a past date are all expired; a date a minute ahead is not. Setting
 * UserRepository.userToken decides isUserLoggedIn, and with an expired token getUserOrders answers
 * before it returns.
 */
package co.belvirex.app.models.user

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.utils.extensions.getAsString
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A customer is signed in only while the stored Storefront token has not expired. */
@RunWith(RobolectricTestRunner::class)
class UserTokenTest {

    @Test
    fun aMissingUnreadableOrPastTokenIsExpired() {
        // isExpired can be called on null, so callers need no null check of their own.
        assertTrue(null.isExpired())
        assertTrue(UserToken("t", "not a date").isExpired())
        assertTrue(UserToken("t", DateTime.now().minusMinutes(1).getAsString()).isExpired())
        assertFalse(UserToken("t", DateTime.now().plusMinutes(1).getAsString()).isExpired())

        // The repository follows the stored token: an expired one signs the customer out, and
        // their orders are not asked for (no answer but "none").
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        UserRepository.userToken = UserToken("t", DateTime.now().plusDays(1).getAsString())
        assertTrue(UserRepository.isUserLoggedIn)
        UserRepository.userToken = UserToken("t", DateTime.now().minusDays(1).getAsString())
        assertFalse(UserRepository.isUserLoggedIn)
        val answers = mutableListOf<Any?>()
        UserRepository.getUserOrders({ answers.add(it) }, { answers.add(it) })
        // Exactly one answer, null, came through, so the call ends in a single callback.
        assertEquals(listOf(null), answers)
    }
}
