/*
 * Creates a customer through UserDataSource and signs in with the same credentials. The second
 * test checks that a repeated email and a wrong password both fail with UserException. The email
 * carries the nano time, so each test instance uses an address no earlier run has registered.
 */
package co.belvirex.app.utils.dataSources.shopify.user

import android.app.Application
import co.belvirex.app.R
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.utils.pokos.UserException
import com.shopify.buy3.Storefront
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class UserDataSourceTest {
    private val email = "ada.${System.nanoTime()}@example.com"

    @Before
    fun connect() = StorefrontStandIn.connect()

    @Test
    fun createsACustomerWhoThenSignsIn() {
        val customer = create(email, "secret1") as Storefront.Customer
        // The success callback gets a token and its expiry, which are packed into a Pair so
        // awaitMain can return them as one value.
        val token = awaitMain<Any> { answer ->
            UserDataSource.authenticateUser(email, "secret1", { token, expiresAt -> answer(token to expiresAt) }, answer)
        } as Pair<*, *>

        assertEquals(email, customer.email)
        assertEquals("Ada", customer.firstName)
        assertTrue((token.first as String).isNotEmpty())
        // The expiry must lie in the future.
        assertTrue((token.second as DateTime).isAfterNow)
    }

    @Test
    fun aTakenEmailAndAWrongPasswordFailWithUserExceptions() {
        create(email, "secret1")

        // Same email, different password.
        val taken = create(email, "secret2")
        // A successful sign-in would yield Unit, so the cast below fails if the wrong password is
        // accepted.
        val wrongPassword = awaitMain<Any> { answer ->
            UserDataSource.authenticateUser(email, "secret2", { _, _ -> answer(Unit) }, answer)
        }

        assertTrue(taken is UserException)
        assertEquals(R.string.incorrect_email_or_password, (wrongPassword as UserException).messageRes)
    }

    private fun create(email: String, password: String) = awaitMain<Any?> { answer ->
        UserDataSource.createCustomer("Ada", "Lovelace", email, password, answer, answer)
    }
}
