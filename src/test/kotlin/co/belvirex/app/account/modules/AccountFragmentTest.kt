package co.belvirex.app.account.modules

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.account.R
import co.belvirex.app.awaitMain
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account tab: the sign-in form while nobody is signed in, then the customer's account once signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @Test
    fun signsInAndShowsTheAccount() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
        val email = "ada.${System.nanoTime()}@example.com"
        awaitMain<Unit> { done ->
            UserRepository.createCustomer("Ada", "Lovelace", email, "engine-1843", { done(Unit) }, { throw it })
        }
        PreferencesHelper.logout()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.emailAddressEditText).setText(email)
        activity.findViewById<EditText>(R.id.passwordEditText).setText("engine-1843")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        // Signed in by the Storefront stand-in, the tab swaps in the account, which greets the customer.
        assertEquals("Hi, Ada Lovelace", idleUntil { activity.findViewById<TextView>(R.id.hiUserLabel)?.text?.toString()?.takeIf { it.isNotBlank() } })
    }

    /** Runs the main looper until [value] answers, the requests' answers being posted to it. */
    private fun <T : Any> idleUntil(timeoutMillis: Long = 10_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no answer in $timeoutMillis ms" }
            Thread.sleep(10)
        }
    }
}
