/*
 * Drives UserAuthenticationActivity through Robolectric against StorefrontStandIn.server, covering
 * sign-up, sign-in with an account made beforehand through UserRepository, both forms' error
 * dialogs and the password reset dialog. Every test starts from the seeds app with the user logged
 * out, and each test instance has its own email. Taps go through a helper that runs aSecondLater
 * before the click and idles after it. Dialogs are read and then dismissed through dialogMessage,
 * so each assertion sees only the dialog the last tap raised.
 */
package co.belvirex.app.account.modules.userauthentication

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.account.R
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.aSecondLater
import co.belvirex.app.checkout.CheckoutTestSupport.idle
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sign-in screen against the Storefront stand-in: signing up, signing in, the forms' errors and a password reset. */
@RunWith(RobolectricTestRunner::class)
class UserAuthenticationActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own address, and the
     * nanoTime suffix keeps it apart from earlier runs.
     */
    private val email = "ada.${System.nanoTime()}@example.com"

    /**
     * Logging out after the app starts makes each test begin signed out, whatever the previous one
     * left in preferences.
     */
    @Before
    fun start() {
        startWithTheSeedsApp()
        PreferencesHelper.logout()
    }

    /**
     * The isSignUp extra picks the form the screen opens on. idle lets its start-up work run
     * before any field is typed.
     */
    private fun open(signUp: Boolean = false): UserAuthenticationActivity =
        Robolectric.buildActivity(UserAuthenticationActivity::class.java, Intent().putExtra("isSignUp", signUp))
            .setup().get().also { idle() }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Each click follows aSecondLater and is followed by idle, so the work a tap posts has run
     * before the next assertion.
     */
    private fun Activity.tap(id: Int) {
        aSecondLater()
        findViewById<TextView>(id).performClick()
        idle()
    }

    /** The message of the dialog shown, once it shows; the dialog is then closed. */
    private fun dialogMessage(): String {
        // Waiting for isShowing, rather than just for any dialog, matters here. The previous
        // dialog was dismissed, so it cannot satisfy the wait and be read twice.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.dismiss()
        idle()
        return message
    }

    /**
     * Both callbacks call done, so a failure ends the wait as well. The result is typed Any and
     * callers ignore it.
     */
    private fun createCustomer(password: String = "engine-1843") = awaitMain<Any> { done ->
        UserRepository.createCustomer("Ada", "Lovelace", email, password, { done(it) }, { done(it) })
    }

    @Test
    fun signsUpWithANameEmailAndPassword() {
        val screen = open(signUp = true)
        screen.type(R.id.firstNameEditText, "Ada")
        screen.type(R.id.lastNameEditText, "Lovelace")
        screen.type(R.id.emailAddressEditText, email)
        screen.type(R.id.passwordEditText, "engine-1843")
        screen.tap(R.id.signupButton)

        // Created and signed in on the stand-in store, the screen closes with its result.
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(UserRepository.isUserLoggedIn)
        assertEquals(email, UserRepository.userEmail)
        assertEquals("Lovelace", UserRepository.user?.lastName)
    }

    @Test
    fun logsInWithAnExistingAccount() {
        createCustomer()
        // Logging out and asserting it after createCustomer means the form itself must do the
        // signing in.
        PreferencesHelper.logout()
        assertFalse(UserRepository.isUserLoggedIn)

        val screen = open()
        screen.type(R.id.emailAddressEditText, email)
        screen.type(R.id.passwordEditText, "engine-1843")
        screen.tap(R.id.loginButton)

        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(UserRepository.isUserLoggedIn)
        assertEquals(email, UserRepository.userEmail)
    }

    @Test
    fun showsTheErrorsOfTheForms() {
        createCustomer()
        PreferencesHelper.logout()
        val screen = open()
        // Only the password is filled, so the first tap meets an empty email.
        screen.type(R.id.passwordEditText, "engine-1843")

        // An empty email and a bad one are refused before anything is sent.
        screen.tap(R.id.loginButton)
        assertEquals("Please enter a valid email address.", dialogMessage())
        screen.type(R.id.emailAddressEditText, "ada.lovelace@")
        screen.tap(R.id.loginButton)
        assertEquals("Please enter a valid email address.", dialogMessage())

        // Wrong credentials: the store knows no such customer.
        screen.type(R.id.emailAddressEditText, email)
        screen.type(R.id.passwordEditText, "wrong-password")
        screen.tap(R.id.loginButton)
        assertEquals("Incorrect email or password.", dialogMessage())
        assertFalse(UserRepository.isUserLoggedIn)

        // A short password on the sign-up form: the store's own message.
        screen.tap(R.id.fragmentSwapActionTextView)
        screen.type(R.id.firstNameEditText, "Ada")
        screen.type(R.id.lastNameEditText, "Lovelace")
        // The "other." prefix gives an address with no account yet. The store's only complaint is
        // then the three-character password, below the minimum of 5 its message names.
        screen.type(R.id.emailAddressEditText, "other.$email")
        screen.type(R.id.passwordEditText, "abc")
        screen.tap(R.id.signupButton)
        assertEquals("Password is too short (minimum is 5 characters)", dialogMessage())
        // A refused sign-up leaves the screen open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun sendsAPasswordResetLink() {
        createCustomer()
        PreferencesHelper.logout()
        val screen = open()

        // textViewChangePassword opens an input dialog. The email goes into its
        // co.belvirex.app.R.id.input field, and the positive button sends it.
        screen.tap(R.id.textViewChangePassword)
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(co.belvirex.app.R.id.input)!!.setText(email)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // The reply comes in a new dialog. Waiting for getLatestDialog to change keeps
        // dialogMessage from reading the input dialog.
        waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals("We've sent you an email with a link to reset your password.", dialogMessage())
        // StorefrontStandIn.server records the address of each reset requested, and the last one
        // must be this test's email.
        assertEquals(email, StorefrontStandIn.server.passwordResets.last())
    }
}
