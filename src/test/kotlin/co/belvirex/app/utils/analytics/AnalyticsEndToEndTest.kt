/*
 * Drives one shopping session from start to finish under Robolectric and checks what the analytics
 * layer sent. It first resets shared singletons: the seed app, resources, cart, currency, tracker
 * URL and both event lists on the StorefrontStandIn server. It then fetches a collection and a
 * product through the data sources and opens CollectionActivity. Next it drives the product,
 * quick-add and cart view models in the order a shopper would. The tracked Avro records are read
 * back keyed by event type, and the Klaviyo list is checked last, after a pause, to show it stayed
 * empty.
 */
package co.belvirex.app.utils.analytics

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.modules.cart.CartViewModel
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.collection.modules.collection.CollectionActivity
import co.belvirex.app.modules.quickadd.QuickAddViewModel
import co.belvirex.app.productdetails.modules.details.ProductDetailsViewModel
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.ShippingSelection
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import org.apache.avro.generic.GenericRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Through the app's screens and view models: a collection viewed, a product viewed, its variant
 * added to the cart and the cart checked out with the card; the metrics route then holds the four
 * events with their values, and Klaviyo (on in the seed) was sent none of them.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEndToEndTest {

    @Test
    fun theTrackerGetsTheViewsTheCartAndTheCheckout() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        startWithTheSeedsApp()
        ResourceRepository.init(context)
        // The cart is a shared singleton, so clearing it keeps an earlier test's lines out of the
        // added line and the checkout built from it.
        CartRepository.clear()
        // The currency chosen here is the one CheckoutCreated is expected to carry as
        // currency_code.
        MultiCurrencyRepository.updateSelectedCurrency("AUD")
        // Set before any event is logged, so that the views below reach the server's recorded
        // list.
        System.setProperty("belvirex.tracker.url", StorefrontStandIn.server.metricsUrl())
        // Both lists are cleared in place and kept as live references, so later reads see whatever
        // arrives after this point.
        val tracked = StorefrontStandIn.server.trackedEvents.apply { clear() }
        val klaviyo = StorefrontStandIn.server.klaviyoEvents.apply { clear() }

        // The same callback serves as success and failure handler, so a failed lookup comes back
        // as a Throwable and the cast to Collection throws.
        val collection = awaitMain<Any> { answer -> ShopifyCollectionsDataSource.findCollectionByHandle("new-arrivals", answer, answer) } as Storefront.Collection
        // Setting up the activity with the collection as an extra is what is expected to produce
        // CollectionViewed.
        Robolectric.buildActivity(CollectionActivity::class.java,
            Intent(context, CollectionActivity::class.java).putExtra("collection", collection)).setup()

        val product = awaitMain<Any> { answer -> ShopifyProductsDataSource.findProductByHandle("canvas-sneaker", null, answer, answer) } as Storefront.Product
        // The "301" passed here is expected back as ProductViewed's collection_id, tying the view
        // to the collection above.
        ProductDetailsViewModel().init(product, null, null, null, "301", false)

        val quickAdd = QuickAddViewModel()
        quickAdd.init(product, collection)
        // The variant is chosen asynchronously, so the test polls before reading it; the !! on the
        // next line relies on this wait.
        waitUntil { quickAdd.getSelectedVariant() != null }
        val variant = quickAdd.getSelectedVariant()!!
        quickAdd.onAddToBagClicked()
        // Adding is asynchronous too, and checkout needs the line to be in CartRepository first.
        waitUntil { CartRepository.products.isNotEmpty() }

        val cart = CartViewModel()
        cart.checkout()
        cart.shippingOptionSelected(ShippingSelection.SHIP_TO_ME)
        // The checkout exists only after shipping is chosen, so payment is selected once it is
        // there.
        waitUntil { CheckoutRepository.getCheckout() != null }
        cart.paymentMethodSelected(PaymentType.CREDIT_CARD)
        val checkout = CheckoutRepository.getCheckout()!!

        // Four is one per event type asserted below; a repeat of a type would count toward the
        // four without adding a key.
        waitUntil { tracked.size >= 4 }
        // Keyed by event_type, so the map holds one properties record per type, the last record of
        // a type winning.
        val events = tracked.toList().associate { it.get("event_type").toString() to it.get("event_properties") as GenericRecord }
        // Reads each named property as a string, or null where the record has none, so the lists
        // compare field by field in order.
        fun values(event: String, vararg fields: String) = fields.map { events.getValue(event).get(it)?.toString() }
        assertEquals(listOf("301", "New Arrivals"), values("CollectionViewed", "collection_id", "collection_title"))
        assertEquals(listOf("301", "7007", "Canvas Sneaker", "149.95"),
            values("ProductViewed", "collection_id", "product_id", "product_title", "product_price"))
        assertEquals(listOf("7007", RawIdHelper.rawId(variant), "149.95"),
            values("AddedToCart", "product_id", "variant_id", "variant_price"))
        assertEquals(listOf("AUD", checkout.paymentDueV2!!.amount!!.toDouble().toString(), RawIdHelper.rawId(checkout)),
            values("CheckoutCreated", "currency_code", "checkout_amount", "checkout_id"))
        assertTrue(events.getValue("CheckoutCreated").get("checkout_type").toString().isNotBlank())
        // Absence cannot be awaited, so a fixed pause gives any stray send time to land before the
        // Klaviyo list is checked.
        Thread.sleep(500)
        assertEquals(emptyList<Any>(), klaviyo.toList())
    }
}
