/*
 * Walks CheckoutRoutingRepository's payment options through three cart states, each building on
 * the one before. With one plain item, credit card then web checkout are offered and no sign-in is
 * needed. Turning nativeCheckout off leaves web checkout alone. Adding a subscription line
 * switches the options to Recharge only and requires sign-in, even though the plain shirt is still
 * in the cart. isFullWebCheckout is true for WEB_CHECKOUT and false for CREDIT_CARD.
 */
package co.belvirex.app.utils.repositories.checkoutrouting

import co.belvirex.app.cart.modules.cart.product
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.cart.modules.cart.addToCart
import co.belvirex.app.utils.repositories.cart.CartRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Checkout routing: card and web checkout with native checkout on, web alone without, Recharge (signed in) for subscriptions. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRoutingRepositoryTest {

    @Test
    fun routesTheCartsCheckout() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1)
        assertEquals(listOf(PaymentType.CREDIT_CARD, PaymentType.WEB_CHECKOUT), CheckoutRoutingRepository.getPaymentOptions())
        assertFalse(CheckoutRoutingRepository.shouldSignIn)
        assertTrue(CheckoutRoutingRepository.isFullWebCheckout(PaymentType.WEB_CHECKOUT))
        assertFalse(CheckoutRoutingRepository.isFullWebCheckout(PaymentType.CREDIT_CARD))

        // This changes the shared configuration, and every step after it runs with native checkout
        // off.
        BelvirexConfiguration.app!!.nativeCheckout = false
        assertEquals(listOf(PaymentType.WEB_CHECKOUT), CheckoutRoutingRepository.getPaymentOptions())

        val knit = product("merino-crew-knit")
        // addProduct suspends, hence runBlocking; the subscription line is added alongside the
        // shirt, so a mixed cart routes to Recharge alone.
        runBlocking {
            CartRepository.addProduct(CartItem(knit, knit.variants.edges.first().node,
                rechargeProduct = RechargeProduct(selectedPurchaseType = PurchaseType.SUBSCRIPTION)))
        }
        assertEquals(listOf(PaymentType.RECHARGE), CheckoutRoutingRepository.getPaymentOptions())
        assertTrue(CheckoutRoutingRepository.shouldSignIn)
    }
}
