/*
 * Test helpers shared by the subscription tests. signInSubscriber starts the seeded app and signs
 * in a customer. It returns only after an auth token exists and RechargeRepository holds the
 * product that the subscriptions use. values records a LiveData's emissions into a list that the
 * callers inspect later.
 */
package co.belvirex.app.subscriptions

import androidx.lifecycle.LiveData
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository

/**
 * Starts as the seed's app (Recharge on) and signs in [email], one of the Recharge stand-in's
 * customers (stubs/storefront-server/recharge.json), signing up first on the Storefront stand-in;
 * signing in identifies the customer through parse-server's mobile_identifyUser.
 */
fun signInSubscriber(email: String) {
    startWithTheSeedsApp()
    // The token is cleared so that the wait below can only end once a new sign-in has set it.
    BelvirexUserRepository.authToken = null
    // Either callback ends the wait, so sign-up continues when the account already exists.
    awaitMain<Unit> { done -> UserRepository.createCustomer("Sam", "Subscriber", email, "recharge-1", { done(Unit) }, { done(Unit) }) }
    // A failed sign-in is thrown, which fails the calling test.
    awaitMain<Unit> { done -> UserRepository.authenticateUser(email, "recharge-1", { done(Unit) }, { throw it }) }
    awaitValue { BelvirexUserRepository.authToken }
    RechargeRepository.init()
    // Waits until the repository, once initialised, returns a product for id "7004".
    awaitValue { RechargeRepository.getProduct("7004") }
}

/** The values [liveData] takes from now on, observed forever. */
fun <T> LiveData<T>.values(): List<T?> = mutableListOf<T?>().also { values -> observeForever { values.add(it) } }
