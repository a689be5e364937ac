/*
 * Shared set-up for the loyalty tests. signInWithLoyalty clears state left by an earlier test,
 * loads a seed app's configuration, then creates and signs in a new customer, waiting for each
 * step. The view helpers walk a view tree in a fixed order.
 */
package co.belvirex.app.loyalty

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import co.belvirex.app.awaitValue
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking

/**
 * The start with the seed's app [appId] (belvirexSmileApp: Smile on; belvirexSwellApp: Swell on) and an
 * empty cart, and a new customer signed in and identified: a member with the programme's sign-up points
 * (Smile 600, Swell 900), whose account counts as older than the programme's set-up delay.
 */
fun signInWithLoyalty(appId: String = "belvirexSmileApp"): String {
    startWithAnEmptyCart()
    // The member of an earlier test signs out first.
    LoyaltyRepository.isEnabled()
    PreferencesHelper.logout()
    // Idling runs whatever the logout posted before the new configuration is set.
    shadowOf(Looper.getMainLooper()).idle()
    // runBlocking waits for the suspending fetch, so the configuration is in place before the
    // customer is created.
    BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(ApplicationProvider.getApplicationContext()).fetchApplication(appId) })
    // Clearing the token and the identified flag makes the wait below depend on the new customer's
    // identification, not on a true value left over.
    BelvirexUserRepository.authToken = null
    BelvirexUserRepository.isUserIdentifiedLiveData.value = null
    // nanoTime makes each call's address unique, so every test creates a fresh customer.
    val email = "loyal-${System.nanoTime()}@example.com"
    // The same callback handles success and failure, so a failed creation does not stall the wait.
    awaitMain<Any> { done -> UserRepository.createCustomer("Lea", "Loyal", email, "secret-42", done, done) }
    awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
    // A creation time of 0 lies far in the past, so the account already counts as past any set-up
    // delay.
    PreferencesHelper.userAccountCreationTime = 0L
    awaitValue { BelvirexUserRepository.isUserIdentifiedLiveData.value?.takeIf { it } }
    return email
}

/** The first view under this one (itself included) of type [T], shown or not. */
inline fun <reified T : View> View.find(): T? = descendants().filterIsInstance<T>().firstOrNull()

/**
 * Yields the view, then each child's subtree in child order: a depth-first pre-order walk that
 * find relies on to mean "first". The sequence is lazy, so find stops at the first match.
 */
fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}
