/*
 * Loads the seeded app, initialises RechargeRepository and waits until it knows product 7004
 * before any rechargeable lookup. It then checks a tee's subscription options, checks that a
 * product without Recharge data gives null, and adds the tee with a chosen frequency. That line
 * must be a subscription, which leaves Recharge as the only payment option. The cart is cleared
 * before and after, because CartRepository's contents persist between tests.
 */
package co.belvirex.app.utils.repositories.recharge

import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.awaitValue
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rechargeable products from parse-server's mobile_getRechargeProducts, and a product put in the cart as a subscription. */
@RunWith(RobolectricTestRunner::class)
class RechargeRepositoryTest {

    private fun product(handle: String) =
        awaitMain<Any> { answer -> ShopifyProductsDataSource.findProductByHandle(handle, null, answer, answer) } as Storefront.Product

    @Test
    fun addsAProductToTheCartAsASubscription() {
        startWithTheSeedsApp()
        RechargeRepository.init()
        // init returns before its data is in; awaitValue keeps the test waiting until getProduct
        // finds id 7004.
        awaitValue { RechargeRepository.getProduct("7004") }
        CartRepository.clear()
        val tee = product("organic-cotton-tee")
        // The tee's third variant is the one checked and put in the cart.
        val variant = tee.variants.edges[2].node

        // The product's options: once, or every 1, 2 or 3 months at its subscription discount.
        val recharge = RechargeRepository.checkRechargeable(tee)!!
        val options = recharge.getSubscriptionOptions(CartItem(tee, variant))
        // Options list the one-time purchase first and then one subscription per frequency. The
        // one-time entry has no frequency, hence the leading null in the next check.
        assertEquals(listOf(PurchaseType.ONE_TIME, PurchaseType.SUBSCRIPTION, PurchaseType.SUBSCRIPTION, PurchaseType.SUBSCRIPTION), options.map { it.purchaseType })
        assertEquals(listOf(null, 1, 2, 3), options.map { it.frequency })
        assertEquals(RechargeOrderIntervalUnit.MONTH, options[2].orderInterval)
        assertEquals(10.0, options[2].discount)
        // Not every product is rechargeable.
        assertNull(RechargeRepository.checkRechargeable(product("canvas-sneaker")))

        // options[2] is the every-2-months option, so the stored frequency is 2; copy keeps the
        // rest of the tee's Recharge data.
        val chosen = recharge.copy(selectedPurchaseType = PurchaseType.SUBSCRIPTION, selectedIntervalFrequency = options[2].frequency)
        runBlocking { CartRepository.addProduct(CartItem(tee, variant, rechargeProduct = chosen)) }

        val item = CartRepository.products.single()
        assertTrue(item.isSubscription())
        assertEquals(2, item.rechargeProduct?.selectedIntervalFrequency)
        // A cart with a subscription checks out through Recharge alone.
        assertEquals(listOf(PaymentType.RECHARGE), CheckoutRoutingRepository.getPaymentOptions())
        // Clearing again keeps this subscription line out of any later test's cart.
        CartRepository.clear()
    }
}
