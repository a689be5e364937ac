/*
 * Logs a sign-in and three catalogue events through one AnalyticsHelper and checks which sink each
 * reached. The view and cart events arrive as Avro records on the server's tracked list, and the
 * sign-in arrives as a JSON body on its Klaviyo list. A second test puts the email on
 * UserRepository and checks that a back-in-stock subscription reaches the server's subscription
 * list. Both tests read the shared lists through waitFor, because sends are asynchronous.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.repositories.user.UserRepository
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import org.apache.avro.generic.GenericRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the seed's configuration (Klaviyo on) and the tracker's setting on, each event reaches the
 * managers that send it: the tracker the collection and product views and the item added to the
 * cart, Klaviyo only the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsManagersTest {

    /**
     * Polls the live list every 20 ms until it holds count items or 30 seconds pass, then returns
     * a snapshot; on timeout the short snapshot makes the caller's assertions fail, not this
     * method.
     */
    private fun <T> waitFor(list: List<T>, count: Int): List<T> {
        val deadline = System.currentTimeMillis() + 30_000
        while (list.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return list.toList()
    }

    @Test
    fun eachManagerGetsItsEvents() {
        startWithTheSeedsApp()
        System.setProperty("belvirex.tracker.url", StorefrontStandIn.server.metricsUrl())
        val tracked = StorefrontStandIn.server.trackedEvents.apply { clear() }
        val klaviyo = StorefrontStandIn.server.klaviyoEvents.apply { clear() }
        val collection = awaitMain<Any> { answer -> ShopifyCollectionsDataSource.findCollectionByHandle("new-arrivals", answer, answer) } as Storefront.Collection
        val product = awaitMain<Any> { answer -> ShopifyProductsDataSource.findProductByHandle("canvas-sneaker", null, answer, answer) } as Storefront.Product
        // The second variant is used, so the AddedToCart check shows that the variant passed in is
        // sent, not the product's first one.
        val variant = product.variants.edges[1].node

        AnalyticsHelper.newInstance().run {
            // The user is set before logLoggedIn so that the sign-in event carries this email as
            // $email.
            setupLoggedInUser("ada@example.com", "123")
            logLoggedIn()
            logCollectionViewed(collection)
            logProductViewed(product, "301")
            logAddedToCart(product, variant)
        }

        // Each event is posted on its own, so they may arrive in any order.
        val events = waitFor(tracked, 3).associate { it.get("event_type").toString() to it.get("event_properties") as GenericRecord }
        // Comparing the key set shows that no fourth type, such as the sign-in, reached the
        // tracker.
        assertEquals(setOf("CollectionViewed", "ProductViewed", "AddedToCart"), events.keys)
        assertEquals("301", events.getValue("CollectionViewed").get("collection_id").toString())
        assertEquals("7007", events.getValue("ProductViewed").get("product_id").toString())
        assertEquals("40072", events.getValue("AddedToCart").get("variant_id").toString())

        // single() fails if Klaviyo received anything besides the sign-in, for example one of the
        // catalogue events.
        val sent: JsonObject = waitFor(klaviyo, 1).single()
        assertEquals("belvirex-klaviyo-key", sent.get("token").asString)
        assertEquals("Log into Account", sent.get("event").asString)
        assertEquals("ada@example.com", sent.getAsJsonObject("customer_properties").get("\$email").asString)
    }

    /** Notify-when-available subscribes the signed-in customer to the variant on Klaviyo (the stand-in's /klaviyo/). */
    @Test
    fun notifyWhenAvailableReachesKlaviyo() {
        startWithTheSeedsApp()
        val subscriptions = StorefrontStandIn.server.klaviyoSubscriptions.apply { clear() }
        // The subscription is expected to carry this email, so it is set before the call.
        UserRepository.userEmail = "ada@example.com"

        AnalyticsHelper.newInstance().subscribeToBackInStock("40072")

        val sent = waitFor(subscriptions, 1).single()
        // The recorded subscription is read by the keys a, email and variant, compared together in
        // one list.
        assertEquals(listOf("belvirex-klaviyo-key", "ada@example.com", "40072"), listOf(sent["a"], sent["email"], sent["variant"]))
    }
}
