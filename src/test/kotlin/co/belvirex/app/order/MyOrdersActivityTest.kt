/*
 * Places an order end to end and checks that MyOrdersActivity lists it. A new customer is created
 * and signed in. The cart's checkout then gets an address, an email, a refetch, the first shipping
 * rate and a card, in that order. ProcessingActivity completes the payment by card. Each awaitMain
 * call blocks until its callback gives a value, so the steps run strictly one after another.
 * Finally MyOrdersActivity is built and the test waits until its list shows the one order.
 */
package co.belvirex.app.order

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.newCheckout
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.sydney
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.checkout.modules.processing.ProcessingActivity
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My orders lists the signed-in customer's orders from the Storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersActivityTest {

    @Test
    fun listsAnOrderPlacedThroughCheckout() {
        startWithCart()
        // nanoTime makes the email unique on every run, so createCustomer never meets an existing
        // account.
        val email = "ana.${System.nanoTime()}@example.com"
        awaitMain<Unit> { done ->
            UserRepository.createCustomer("Ana", "Ruiz", email, "pass-12345",
                { UserRepository.authenticateUser(email, "pass-12345", { done(Unit) }, { throw it }) }, { throw it })
        }
        // The signed-in customer pays the cart's checkout by card.
        newCheckout()
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney().apply { this.email = email }, { done(it) }, { done(it) }) }
        awaitMain<Any> { done -> CheckoutRepository.updateEmail(email, { done(Unit) }, { done(it) }) }
        // The refetch after the address loads the checkout whose shippingRates the next line picks
        // from.
        awaitMain<Any> { done -> CheckoutRepository.fetchCheckout({ done(it) }, { done(it) }) }
        awaitMain<Any> { done -> CheckoutRepository.updateShipping(CheckoutRepository.checkout!!.shippingRates.first(), { done(Unit) }, { done(it) }) }
        // The card is only stored in the repository, with no callback; the processing screen pays
        // with it.
        CheckoutRepository.updateCreditCard(CreditCard(12, 2030, "123", "4242424242424242", "Ana", "Ruiz"))
        val processing = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        // The completed title shows only once the order has gone through.
        waitUntil { texts(processing).contains(processing.getString(R.string.checkout_completed_title)) }

        val orders = Robolectric.buildActivity(MyOrdersActivity::class.java).setup().get()
        // The customer is new, so the order just placed is the only row the list can hold.
        waitUntil { orders.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 }
        assertTrue(texts(orders).toString(), texts(orders).containsAll(listOf("My orders", "Organic Cotton Tee")))
        // The placeholder is hidden once the list has an order.
        assertEquals(android.view.View.GONE, orders.findViewById<android.view.View>(R.id.placeholder).visibility)
    }
}
