/*
 * Checks how a product's subscription options come out of its Recharge settings, for a tee variant
 * fetched from the seeded store. settings() builds the map with a product id, a discount of 20 and
 * subscription defaults, leaving the purchase-options key out when it is null. options()
 * deserializes that map and asks for the options of a cart item carrying the resulting
 * RechargeProduct. Prices are therefore worked from that variant's price.
 */
package co.belvirex.app.models.recharge

import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit
import co.belvirex.app.utils.extensions.asCurrency
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The frequencies a product can be bought at, from its Recharge settings as mobile_getRechargeProducts answers them. */
@RunWith(RobolectricTestRunner::class)
class RechargeProductTest {

    /**
     * Values are typed as Any, so deserialize reads the id, the discount and the nested defaults
     * by key.
     */
    private fun settings(purchaseOptions: String?, unit: String = "week", frequencies: List<String> = listOf("1", "2")) = hashMapOf<String, Any>(
        "shopify_product_id" to 7004L,
        "discount_amount" to 20,
        "subscription_defaults" to hashMapOf<String, Any>(
            "order_interval_unit" to unit,
            "order_interval_frequency_options" to ArrayList(frequencies)
        ).apply { purchaseOptions?.let { put("storefront_purchase_options", it) } }
    )

    @Test
    fun offersOnceAndEachFrequencyAtItsDiscount() {
        startWithTheSeedsApp()
        val tee = awaitMain<Any> { answer -> ShopifyProductsDataSource.findProductByHandle("organic-cotton-tee", null, answer, answer) } as Storefront.Product
        val variant = tee.variants.edges[2].node
        fun options(settings: HashMap<String, Any>) =
            RechargeProduct.deserialize(settings).let { it.getSubscriptionOptions(CartItem(tee, variant, rechargeProduct = it)) }

        // The third variant's full price, with no subscription, is the baseline for every expected
        // amount.
        val price = CartItem(tee, variant).getPrice()
        // Subscription only: every 1 or 2 weeks, 20% off the tee's price.
        val subscriptionOnly = options(settings("subscription_only"))
        assertEquals(listOf(PurchaseType.SUBSCRIPTION, PurchaseType.SUBSCRIPTION), subscriptionOnly.map { it.purchaseType })
        assertEquals(listOf(1, 2), subscriptionOnly.map { it.frequency })
        assertEquals(RechargeOrderIntervalUnit.WEEK, subscriptionOnly[1].orderInterval)
        // A discount of 20 makes the total price × 0.8, so 100.00 becomes 80.00. price stays the
        // full amount and discount reports 20.0.
        assertEquals(listOf(price.asCurrency(), price.multiply(BigDecimal("0.8")).asCurrency(), 20.0), subscriptionOnly[0].let { listOf(it.price, it.total, it.discount) })

        // Subscription or once: once first, at the full price.
        val either = options(settings("subscription_and_onetime", "day", listOf("7", "14", "30")))
        assertEquals(listOf(null, 7, 14, 30), either.map { it.frequency })
        // The one-time option has no frequency and no total, only the full price.
        assertEquals(listOf(PurchaseType.ONE_TIME, price.asCurrency(), null), either[0].let { listOf(it.purchaseType, it.price, it.total) })
        assertEquals(RechargeOrderIntervalUnit.DAY, either[3].orderInterval)

        // No purchase option named: once too; no frequencies: once only.
        assertEquals(listOf(null, 1, 2), options(settings(null)).map { it.frequency })
        assertEquals(listOf(PurchaseType.ONE_TIME), options(settings("subscription_and_onetime", frequencies = emptyList())).map { it.purchaseType })
    }
}
