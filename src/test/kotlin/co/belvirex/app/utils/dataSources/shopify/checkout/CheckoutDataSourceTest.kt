/*
 * Creates checkouts through CheckoutDataSource against the StorefrontStandIn server, using cart
 * lines built from one fetched product. The first test creates a checkout and then updates it with
 * a Sydney address to get shipping rates. The second shows how a shop user error and an
 * unreachable endpoint come back through the failure callback as the app's own exception types.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.sealeds.CheckoutCreationException
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class CheckoutDataSourceTest {

    @Before
    fun connect() = StorefrontStandIn.connect()

    @Test
    fun createsACheckoutFromCartLinesAndShipsItToAnAddress() {
        // The lines hold the first variant twice and the second once, so the item count below is
        // 3.
        val created = create(cartLines(), "AUD") as Checkout
        val shipped = awaitMain<Any?> { answer ->
            CheckoutDataSource.updateCheckout(created.id, sydney(), answer, answer)
        } as Checkout

        assertEquals(3, created.getItemsCount())
        assertEquals("AUD", created.currencyCode)
        // No address yet, so no rates until the update below.
        assertTrue(created.shippingRates.isEmpty())
        assertEquals("2000", shipped.shippingAddress?.zipcode)
        // Only the first two rates are compared, in the order returned.
        assertEquals(listOf("au-standard", "au-express"), shipped.shippingRates.map { it.handle }.take(2))
    }

    @Test
    fun checkoutUserErrorsAndNetworkFailuresBecomeTheAppsErrors() {
        // The shop refuses JPY, so this fails with a checkout user error rather than a transport
        // failure.
        val notEnabled = create(cartLines(), "JPY")

        // Nothing is expected to accept connections on port 9 of loopback; setupClient runs again
        // so the client picks up the new URL.
        System.setProperty("shopify.storefront.url", "http://127.0.0.1:9/api/graphql")
        ShopifyHelper.setupClient(ApplicationProvider.getApplicationContext<Context>())
        val unreachable = create(cartLines(), "AUD")

        assertEquals("Currency is not enabled for this shop", (notEnabled as UserException).message)
        assertTrue(unreachable is CheckoutCreationException.NetworkUnreachableException)
    }

    /**
     * Both callbacks feed awaitMain, so the result is a Checkout on success or the error object on
     * failure.
     */
    private fun create(lines: List<CartItem>, currency: String) = awaitMain<Any> { answer ->
        CheckoutDataSource.createCheckout(lines, currency, "ada@example.com", answer, answer)
    }

    private fun cartLines(): List<CartItem> {
        val product = awaitMain<Any> { answer ->
            ShopifyProductsDataSource.findProductByHandle("linen-relaxed-shirt", null, answer, answer)
        } as Storefront.Product
        val variants = product.variants.edges.map { it.node }
        // The second line takes the default count, which the assertion of 3 items expects to be
        // one.
        return listOf(CartItem(product, variants[0], count = 2), CartItem(product, variants[1]))
    }

    private fun sydney() = CheckoutAddress().apply {
        firstName = "Ada"
        lastName = "Lovelace"
        street = "1 George St"
        city = "Sydney"
        state = "NSW"
        countryCode = "AU"
        countryName = "Australia"
        zipcode = "2000"
        phone = "+61 2 9000 0000"
    }
}
