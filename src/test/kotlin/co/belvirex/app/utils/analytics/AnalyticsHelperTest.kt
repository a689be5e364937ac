/*
 * Sends one ProductViewed event through AnalyticsHelper and checks the Avro record that the
 * metrics route received. The order of setup matters. The client connects, the tracker URL is set
 * and preferences are initialised with an app id. Only then is the product fetched and logged,
 * since the record's app_id is read back at the end.
 */
package co.belvirex.app.utils.analytics

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.belvirex.tracker.events.EventType
import com.shopify.buy3.Storefront
import org.apache.avro.generic.GenericRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With the tracker's setting on, a product view reaches the metrics endpoint as a ProductViewed event. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {

    @Test
    fun aViewedProductIsSentToTheTracker() {
        StorefrontStandIn.connect()
        System.setProperty("belvirex.tracker.url", StorefrontStandIn.server.metricsUrl())
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        // Expected back unchanged as the event's app_id.
        PreferencesHelper.setAppId("Tk3TeB4fH2")
        val product = awaitMain<Any> { answer ->
            ShopifyProductsDataSource.findProductByHandle("canvas-sneaker", null, answer, answer)
        } as Storefront.Product

        AnalyticsHelper.newInstance().logProductViewed(product, "301")

        val events = StorefrontStandIn.server.trackedEvents
        // Polls every 20 ms for up to 30 seconds; if nothing arrives, the loop just ends and the
        // check below fails.
        val deadline = System.currentTimeMillis() + 30_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // single() fails on zero events and on more than one, so this also shows the view was sent
        // once.
        val event = events.single()
        assertEquals(EventType.ProductViewed.name, event.get("event_type").toString())
        val properties = event.get("event_properties") as GenericRecord
        assertEquals("Canvas Sneaker", properties.get("product_title").toString())
        assertEquals("7007", properties.get("product_id").toString())
        assertEquals("301", properties.get("collection_id").toString())
        assertEquals("Tk3TeB4fH2", event.get("app_id").toString())
    }
}
