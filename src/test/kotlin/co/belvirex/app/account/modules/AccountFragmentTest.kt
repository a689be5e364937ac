/*
 * UI tests of `AccountFragment`, driven through real views under Robolectric against the
 * Storefront server on loopback. Each test first creates a new customer through `UserRepository`,
 * waiting on the main looper for the callback. It then fills the sign-in form and waits until the
 * greeting label holds non-blank text. The first test hosts the fragment alone in a bare activity.
 * The second goes through the whole start, from splash to home menu, then logs out through the
 * confirm dialog and signs in again.
 */
package co.belvirex.app.account.modules

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.account.R
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.modules.splash.SplashActivity
import co.belvirex.app.pointAtParse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account tab: the sign-in form while nobody is signed in, then the customer's account once signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @Test
    fun signsInAndShowsTheAccount() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
        // The nanoTime suffix gives each run an unused email, so creating the customer cannot fail
        // on a duplicate address.
        val email = "ada.${System.nanoTime()}@example.com"
        // The failure callback rethrows, so a failed create surfaces as an exception instead of
        // waiting out the timeout.
        awaitMain<Unit> { done ->
            UserRepository.createCustomer("Ada", "Lovelace", email, "engine-1843", { done(Unit) }, { throw it })
        }
        // Clears the session, so the fragment opens on the sign-in form, not on the account.
        PreferencesHelper.logout()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // `commitNow` attaches the fragment synchronously. The idle that follows runs whatever it
        // posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AccountFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.emailAddressEditText).setText(email)
        activity.findViewById<EditText>(R.id.passwordEditText).setText("engine-1843")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        // Signed in by the Storefront stand-in, the tab swaps in the account, which greets the customer.
        assertEquals("Hi, Ada Lovelace", awaitValue { activity.findViewById<TextView>(R.id.hiUserLabel)?.text?.toString()?.takeIf { it.isNotBlank() } })
    }

    @Test
    fun logsOutFromTheToolbarThenLogsInAgain() {
        pointAtParse()
        StorefrontStandIn.connect()
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        // Set before the splash activity is built, because building it with `setup` already runs
        // its start.
        PreferencesHelper.isFirstLaunch = false
        val email = "ada.${System.nanoTime()}@example.com"
        awaitMain<Unit> { done ->
            UserRepository.createCustomer("Ada", "Lovelace", email, "engine-1843", { UserRepository.authenticateUser(email, "engine-1843", { done(Unit) }, { throw it }) }, { throw it })
        }
        // The start, then the home screen's menu entry "My Account": the signed-in customer's account.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // Waits until the splash has started its next activity, then builds `MainActivity` from
        // that very Intent.
        val home = Robolectric.buildActivity(MainActivity::class.java, awaitValue { shadowOf(splash).nextStartedActivity }).setup().get()
        val menu = home.findViewById<RecyclerView>(co.belvirex.app.R.id.menuRecyclerView)
        // A RecyclerView creates its rows only during layout. The exact 1080 by 8000 measure gives
        // it room to bind every menu entry, including "My Account".
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 8000)
        // A depth-first search that returns the first TextView whose text equals `text` exactly,
        // or null when none matches.
        fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).withText(text) } }
        // Walks up from the label to the first ancestor with a click listener, the row itself. If
        // the label is missing, the sequence is empty and `first` throws.
        generateSequence(menu.withText("My Account")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertEquals("Hi, Ada Lovelace", awaitValue { home.findViewById<TextView>(R.id.hiUserLabel)?.text?.toString()?.takeIf { it.isNotBlank() } })

        // Log out, confirmed: the sign-in form takes the account's place and the token is gone.
        val logout = home.findViewById<View>(co.belvirex.app.R.id.logoutButton)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // Idling lets the click's confirm dialog appear before it is taken as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The login button showing up again marks that the sign-in form has replaced the account.
        awaitValue { home.findViewById<Button>(R.id.loginButton) }
        assertFalse(UserRepository.isUserLoggedIn)
        // `logout` is the view found before logging out, so this checks that the same toolbar
        // button got hidden.
        assertEquals(View.GONE, logout.visibility)

        // And in again, on that form.
        home.findViewById<EditText>(R.id.emailAddressEditText).setText(email)
        home.findViewById<EditText>(R.id.passwordEditText).setText("engine-1843")
        home.findViewById<Button>(R.id.loginButton).performClick()
        assertEquals("Hi, Ada Lovelace", awaitValue { home.findViewById<TextView>(R.id.hiUserLabel)?.text?.toString()?.takeIf { it.isNotBlank() } })
        assertEquals(View.VISIBLE, logout.visibility)
    }

}
