/*
 * Runs payments from end to end. The checkout is made ready through CheckoutTestSupport, then
 * ProcessingActivity or ProcessingViewModel pays it with a card or as a web checkout. Each test
 * checks the state, the stored order, the cart and the card afterwards. A declined card, items
 * bought by another checkout made with CheckoutDataSource, a recreated screen and unreachable
 * services cover the failure paths, and a last test times the polling of a paid checkout. The
 * repositories are shared, so each case starts with startWithCart.
 */
package co.belvirex.app.checkout.modules.processing

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import co.belvirex.app.R
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.cartItem
import co.belvirex.app.checkout.CheckoutTestSupport.readyToPay
import co.belvirex.app.checkout.CheckoutTestSupport.settle
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.sydney
import co.belvirex.app.checkout.CheckoutTestSupport.tap
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.checkout.modules.checkout.CheckoutActivity
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Paying: the card pays the checkout on the stand-in store, which makes its order; or the payment fails. */
@RunWith(RobolectricTestRunner::class)
class ProcessingActivityTest {

    /** From the checkout screen's summary, submit: the card pays, the order exists, the cart is empty. */
    @Test
    fun paysWithTheCardAndShowsTheConfirmation() {
        startWithCart()
        val ready = readyToPay()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        // Submit is enabled only once the screen has loaded a checkout that is ready with a card,
        // so this also waits for that load.
        waitUntil { checkout.findViewById<Button>(co.belvirex.app.checkout.R.id.submitOrder).isEnabled }
        assertTrue(texts(checkout).toString(), texts(checkout).containsAll(listOf("Standard Shipping", "•••• 4242")))

        tap(checkout, checkout.getString(R.string.submit_order))
        val started = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(ProcessingActivity::class.java.name, started.intent.component?.className)
        // Built from the very intent the checkout screen started, so it gets the extras that the
        // real flow passes.
        val processing = Robolectric.buildActivity(ProcessingActivity::class.java, started.intent).setup().get()
        waitUntil { texts(processing).contains(processing.getString(R.string.checkout_completed_title)) }

        assertEquals(Activity.RESULT_OK, shadowOf(processing).resultCode)
        // Paid, it is no longer the checkout in progress.
        assertNull(CheckoutRepository.getCheckout())
        // Fetched again by the id kept from readyToPay, since the repository no longer holds it;
        // an order id shows that it was paid.
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(ready.id, { done(it) }, { done(it) }) } as Checkout
        assertNotNull(stored.orderId)
        // Waited for instead of asserted, as the cart may be emptied after the confirmation
        // appears.
        waitUntil { CartRepository.products.isEmpty() }
        assertNull(CheckoutRepository.creditCard)
    }

    /** Turned while paying, the screen is made again and shows the one payment's confirmation, not a second payment's error. */
    @Test
    fun aRecreatedScreenPaysOnce() {
        startWithCart()
        val ready = readyToPay()
        val processing = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().recreate().get()
        waitUntil { texts(processing).contains(processing.getString(R.string.checkout_completed_title)) }
        // A later answer from the store comes after any second payment's.
        awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(ready.id, { done(it) }, { done(it) }) }
        settle(processing)
        // getLatestDialog is null only if no dialog at all was shown in this test, so no error of
        // any kind appeared.
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** A card that the store declines: its message is shown, the checkout stays unpaid and the cart as it was. */
    @Test
    fun aDeclinedCardShowsItsErrorAndKeepsTheCart() {
        val item = startWithCart()
        // The store declines this card number, as the message asserted below shows.
        val ready = readyToPay(cardNumber = "4000000000000002")
        val processing = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your card was declined.", dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(ready.id, { done(it) }, { done(it) }) } as Checkout
        assertNull(stored.orderId)
        // The cart still holds exactly the one variant added at the start.
        assertEquals(listOf(item.variant.id), CartRepository.products.map { it.variant.id })
        // Dismissing the error dialog finishes the processing screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { processing.isFinishing }
    }

    /** An item bought up by someone else after the checkout was made: the processing screen lists it as out of stock. */
    @Test
    fun anItemThatWentOutOfStockIsReported() {
        val item = startWithCart(handle = "leather-tote-bag", variant = 1, count = 2)
        readyToPay()
        // Another checkout buys two of the same variant after this checkout was made ready, and
        // before it is paid.
        buyElsewhere(item.product.handle, 1, 2)

        val processing = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        waitUntil { texts(processing).contains(processing.getString(R.string.out_of_stock_title)) }
        val viewModel = androidx.lifecycle.ViewModelProvider(processing)[ProcessingViewModel::class.java]
        assertEquals(CheckoutState.OUT_OF_STOCK, viewModel.checkoutStateLiveData.value)
        assertEquals(listOf(item.variant.id), viewModel.productsLiveData.value?.map { it.variant.id })
        // The cart keeps the item with its count of 2; the out-of-stock result does not change it.
        assertEquals(2, CartRepository.products.single { it.variant.id == item.variant.id }.count)
    }

    /** Another buyer's paid checkout of the same items (through the data source, beside the app's own checkout). */
    private fun buyElsewhere(handle: String, variant: Int, count: Int) {
        val items = listOf(cartItem(handle, variant, count))
        // A separate checkout made through CheckoutDataSource and not CheckoutRepository, so the
        // app's own checkout stays the repository's current one.
        var other = awaitMain<Any> { done -> CheckoutDataSource.createCheckout(items, "AUD", "bo@example.com", { done(it) }, { done(it) }) } as Checkout
        // The address update's callbacks give nullable values, so each one is unwrapped.
        other = awaitMain<Any> { done -> CheckoutDataSource.updateCheckout(other.id, sydney(), { done(it!!) }, { done(it!!) }) } as Checkout
        other = awaitMain<Any> { done -> CheckoutDataSource.updateCheckout(other.id, other.shippingRates.first(), { done(it) }, { done(it) }) } as Checkout
        // Every callback of the payment goes to done, so the result is either a paid checkout or
        // an error; the assertion message prints it when it is not paid.
        val paid = awaitMain<Any> { done ->
            CheckoutDataSource.completeCheckoutWithCreditCard(other, CreditCard(12, 2030, "123", "4242424242424242"), items, sydney(), "AUD",
                { done(it) }, { done(it) }, { done(it!!) })
        }
        assertTrue(paid.toString(), paid is Checkout && paid.orderId != null)
    }

    /**
     * The processing states: a card payment goes through PROCESSING to COMPLETE, a web checkout
     * (paid on its page) is COMPLETE at once and empties the cart; a failure that is neither out of
     * stock nor the store's message (here the card vault out of reach) shows the generic error.
     */
    @Test
    fun statesAndErrorMapping() {
        startWithCart()
        readyToPay()
        val states = mutableListOf<CheckoutState>()
        val paying = ProcessingViewModel()
        // An observer added before setup records every state in order, so the list must hold each
        // state once and nothing else.
        paying.checkoutStateLiveData.observeForever { states.add(it) }
        paying.setup(PaymentType.CREDIT_CARD)
        waitUntil { states.lastOrNull() == CheckoutState.COMPLETE }
        assertEquals(listOf(CheckoutState.PROCESSING, CheckoutState.COMPLETE), states)

        // Each part starts again with its own cart and its own ready checkout.
        startWithCart()
        readyToPay()
        val web = ProcessingViewModel()
        web.setup(PaymentType.WEB_CHECKOUT)
        waitUntil { web.checkoutStateLiveData.value == CheckoutState.COMPLETE && CartRepository.products.isEmpty() }

        startWithCart()
        readyToPay()
        // The old services address is kept and set back in finally, so later tests reach the
        // services again.
        val servicesUrl = System.getProperty("belvirex.services.url")
        System.setProperty("belvirex.services.url", "http://127.0.0.1:9")
        try {
            val failing = ProcessingViewModel()
            failing.setup(PaymentType.CREDIT_CARD)
            waitUntil { failing.errorLiveEvent.value != null }
            // The error comes as a string resource id, and the state stays at PROCESSING, never
            // reaching COMPLETE.
            assertEquals(R.string.processing_checkout_error, failing.errorLiveEvent.value)
            assertEquals(CheckoutState.PROCESSING, failing.checkoutStateLiveData.value)
        } finally {
            System.setProperty("belvirex.services.url", servicesUrl)
        }
    }

    /** Polling a paid checkout ends at its first answer that has the order. */
    @Test
    fun pollingEndsOnceTheOrderExists() {
        startWithCart()
        val ready = readyToPay()
        // Pays the checkout directly through the repository; it is the same checkout that
        // readyToPay made.
        val paid = awaitMain<Any> { done -> CheckoutRepository.completeNativeCheckout({ done(it) }, { done(it) }) } as Checkout
        assertEquals(ready.id, paid.id)
        val started = System.currentTimeMillis()
        val polled = awaitMain<Any?> { done -> CheckoutDataSource.pollForCheckout(paid) { done(it) } } as Checkout
        assertEquals(paid.orderId, polled.orderId)
        // Finishing under two seconds shows that polling stopped at the first answer that had the
        // order instead of polling further.
        assertTrue(System.currentTimeMillis() - started < 2000)
    }
}
