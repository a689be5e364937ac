/*
 * Builds a checkout for two catalogue products through CheckoutDataSource and records its id as
 * the device's local checkout, with Klarna as its payment type. It then reads that checkout back
 * through AbandonedCheckoutRepository. The first fetch must return the first image of each line's
 * product, in line order, together with the stored payment type, and must clear
 * PreferencesHelper.localCheckout. A second fetch then fails with "No abandoned checkout".
 * StorefrontStandIn.connect() runs before any Storefront call, and preferences are initialised
 * before localCheckout is written.
 */
package co.belvirex.app.utils.repositories.abandoned.checkout

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.shopify.imagesObjects
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A checkout left on the device comes back from the Storefront as its products' pictures, once. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AbandonedCheckoutRepositoryTest {

    @Test
    fun showsTheUnfinishedCheckoutsProductImagesAndItsPaymentTypeOnce() {
        StorefrontStandIn.connect()
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        val shirt = product("linen-relaxed-shirt")
        val knit = product("merino-crew-knit")
        // The shirt line has a count of 2, yet the expected list holds two images, so images come
        // one per line, not one per piece.
        val lines = listOf(CartItem(shirt, shirt.variants.edges[0].node, count = 2), CartItem(knit, knit.variants.edges[0].node))
        // The same callback gets both success and failure, so the result is typed Any and cast; an
        // error would show up here as a failed cast.
        val checkout = awaitMain<Any> { answer ->
            CheckoutDataSource.createCheckout(lines, "AUD", null, answer, answer)
        } as Checkout
        PreferencesHelper.localCheckout = LocalCheckout(checkout.id, PaymentType.KLARNA)

        val (images, paymentType) = awaitMain<Pair<List<String>, PaymentType>> { answer ->
            AbandonedCheckoutRepository.fetchAbandonedCheckout { images, type -> answer(images to type) }
        }
        // Here answer is the error callback and the success callback is empty, so this completes
        // only if the fetch fails, which it does because the first fetch cleared the stored
        // checkout.
        val again = awaitMain<Exception> { answer -> AbandonedCheckoutRepository.fetchAbandonedCheckout(answer) { _, _ -> } }

        assertEquals(listOf(shirt.imagesObjects[0].transformedSrc, knit.imagesObjects[0].transformedSrc), images)
        assertEquals(PaymentType.KLARNA, paymentType)
        assertNull(PreferencesHelper.localCheckout)
        assertEquals("No abandoned checkout", again.message)
    }

    /**
     * Finds a product by handle, passing one callback for found and failed alike, so a lookup
     * error appears as a failed cast.
     */
    private fun product(handle: String) = awaitMain<Any> { answer ->
        ShopifyProductsDataSource.findProductByHandle(handle, null, answer, answer)
    } as Storefront.Product
}
