/*
 * Drives a Google Pay checkout across screens. The cart starts the review for a result, and the
 * review shows the wallet's address and rates. Submitting the review returns RESULT_OK, and the
 * cart then starts the confirmation. Wallet.account is a static the test sets so that the wallet
 * answers with an address, and noWallet clears it after each test. At the end the checkout held by
 * GooglePayCheckoutRepository is fetched back through CheckoutRepository to prove it became an
 * order with the picked rate.
 */
package co.belvirex.app.modules.base

import android.app.Activity
import android.view.View
import co.belvirex.app.R
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.modules.cart.CartActivity
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.checkout.modules.confirmation.ConfirmationActivity
import co.belvirex.app.checkout.modules.revieworder.ReviewOrderActivity
import co.belvirex.app.checkout.modules.revieworder.ReviewOrderViewModel
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.wallet.Wallet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Google Pay, set available by this test: the wallet's address, the review of the order, the payment and the confirmation. */
@RunWith(RobolectricTestRunner::class)
class GooglePayBaseActivityTest {

    @After
    fun noWallet() {
        // Wallet.account outlives the test, so it is cleared here to keep later tests from seeing
        // an available wallet.
        Wallet.account = null
    }

    @Test
    fun googlePayCompletesTheCheckout() {
        startWithCart()
        Wallet.account = UserAddress("Ana Ruiz", "12 George Street", null, "Sydney", "NSW", "AU", "2000", "+61 2 5550 1234", "ana@example.com")
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        // The review is started asynchronously, so the next lines poll for it rather than reading
        // it at once.
        cart.androidPayCheckout()

        waitUntil { shadowOf(cart).peekNextStartedActivityForResult() != null }
        val review = shadowOf(cart).nextStartedActivityForResult
        // The intent may name its class or carry only an action; resolve asks the manifest in the
        // action case.
        assertEquals(ReviewOrderActivity::class.java.name, review.intent.component?.className ?: resolve(review.intent))
        // Intent(review.intent) gives the review a copy, while the original request intent is kept
        // to hand back through receiveResult below.
        val reviewScreen = Robolectric.buildActivity(ReviewOrderActivity::class.java, android.content.Intent(review.intent)).setup().get()
        // The checkout the repository holds now is the one fetched by id at the end.
        val checkout = GooglePayCheckoutRepository.checkout!!
        waitUntil { texts(reviewScreen).contains("Ana Ruiz") }
        // The review offers the address's rates (handed over as a Serializable array); the one picked is the order's.
        val reviewModel = androidx.lifecycle.ViewModelProvider(reviewScreen)[ReviewOrderViewModel::class.java]
        val rates = reviewScreen.findViewById<android.widget.Spinner>(co.belvirex.app.checkout.R.id.shippingRateSpinner)
        // Only the first two entries are compared, so further rates after them do not fail the
        // test.
        assertEquals(listOf("au-standard", "au-express"), (0 until rates.count).map { (rates.getItemAtPosition(it) as ShippingRate).handle }.take(2))
        // Waiting for progress to be false means the selection below happens only once the review
        // has finished loading.
        waitUntil { texts(reviewScreen).isNotEmpty() && reviewModel.progress.value == false }
        rates.setSelection(1)
        // Picking the second rate updates the checkout, and the test waits until the model's
        // checkout carries au-express as its shipping line.
        waitUntil { texts(reviewScreen).isNotEmpty() && reviewModel.progress.value == false && reviewModel.checkout.value?.shippingLine?.handle == "au-express" }
        reviewScreen.findViewById<View>(co.belvirex.app.checkout.R.id.submitOrder).performClick()
        // The review must end with RESULT_OK for the cart to go on to the confirmation.
        assertEquals(Activity.RESULT_OK, shadowOf(reviewScreen).resultCode)

        // Robolectric does not pass results between activities, so the review's result is
        // delivered to the cart by hand with the same request intent.
        shadowOf(cart).receiveResult(review.intent, Activity.RESULT_OK, null)
        var confirmationIntent: android.content.Intent? = null
        waitUntil {
            // Each poll drains started intents until one has the confirmation action, skipping any
            // others that were started on the way.
            generateSequence { shadowOf(cart).nextStartedActivity }
                .firstOrNull { it.action == "co.belvirex.app.action.CONFIRMATION_ACTIVITY" }?.let { confirmationIntent = it }
            confirmationIntent != null
        }
        val confirmation = Robolectric.buildActivity(ConfirmationActivity::class.java, confirmationIntent).setup().get()
        assertEquals(confirmation.getString(R.string.confirmation_email_sent, "ana@example.com"),
            confirmation.findViewById<android.widget.TextView>(co.belvirex.app.checkout.R.id.emailTextView).text.toString())
        // Both callbacks pass their value to done; a failure gives something other than a
        // Checkout, and the cast then fails the test.
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(checkout.id, { done(it) }, { done(it) }) } as Checkout
        // A set orderId shows that the checkout was completed into an order.
        assertNotNull(stored.orderId)
        assertEquals("au-express", stored.shippingLine?.handle)
    }

    private fun resolve(intent: android.content.Intent): String? =
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().packageManager
            .resolveActivity(intent, 0)?.activityInfo?.name
}
