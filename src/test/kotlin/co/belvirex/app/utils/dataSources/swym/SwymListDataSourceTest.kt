/*
 * Checks that SwymListDataSource merges the wishlist kept in preferences into the customer's Swym
 * list. The test switches on the seed's swym integration and asks the server for a fresh regid and
 * session id. Those ids go into the source's private fields by reflection. One item is then added
 * remotely and one kept locally. The first fetch returns both and empties the local list, and a
 * second fetch returns the same items.
 */
package co.belvirex.app.utils.dataSources.swym

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.swym.SwymIntegrationResponse
import co.belvirex.app.models.wishlist.WishItem
import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Swym's list, named by the configuration: the favourites kept on the device join the customer's list on Swym. */
@RunWith(RobolectricTestRunner::class)
class SwymListDataSourceTest {

    @Test
    fun mergesTheDevicesFavoritesIntoTheSwymList() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        // The seed's Swym integration, switched on.
        val settings = BelvirexConfiguration.app!!.settings!!
        // The matching entry is deep-copied before it is changed, so the seed's own JSON object is
        // left as it was, and the list is replaced whole.
        settings.integrationsJsons = settings.integrationsJsons.map { json ->
            if (json.get("name")?.asString == "swym") json.deepCopy().apply { addProperty("enabled", true) } else json
        }
        // isEnabled must see the replaced list, or the test stops here.
        assertTrue(SwymListDataSource.isEnabled())

        // The customer's Swym ids, as the back end's regid function gets them for the app.
        val ids = OkHttpClient().newCall(Request.Builder()
            .url("${StorefrontStandIn.server.servicesUrl()}/swym/storeadmin/v3/user/generate-regid?pid=${SwymListDataSource.partnerId}")
            .post(FormBody.Builder().add("useremail", "swym-${System.nanoTime()}@example.com").build()).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val source = SwymListDataSource()
        source.swymIntegrationResponse = SwymIntegrationResponse(ids.get("regid").asString, ids.get("sessionid").asString)
        // regId and sessionId are private, so reflection sets them to the same ids given to the
        // integration response.
        listOf("regId" to "regid", "sessionId" to "sessionid").forEach { (field, key) ->
            SwymListDataSource::class.java.getDeclaredField(field).apply { isAccessible = true }.set(source, ids.get(key).asString)
        }

        val knit = awaitMain<Any> { done -> ShopifyProductsDataSource.findProductByHandle("merino-crew-knit", null, done, done) } as Storefront.Product
        assertEquals(emptyList<WishItem>(), fetch(source).items)
        // addItemToWishlist suspends, and coroutineToCallback bridges it to awaitMain's callbacks.
        awaitMain<Any> { done -> SuspendAsyncHelper.coroutineToCallback({ source.addItemToWishlist("40022", knit, null) }, done, done) }

        PreferencesHelper.localWishlistItems = listOf(WishItem("linen-relaxed-shirt", "7001", "40011"))
        // The remote item comes first and the local one after it, so the merge appends.
        assertEquals(listOf("40022", "40011"), fetch(source).items.map { it.variantId })
        // The merge empties the local list.
        assertEquals(emptyList<WishItem>(), PreferencesHelper.localWishlistItems)
        // With nothing local left, the second fetch shows the merged item was stored on Swym, not
        // only returned once.
        assertEquals(listOf("merino-crew-knit", "linen-relaxed-shirt"), fetch(source).items.map { it.handle })
    }

    private fun fetch(source: SwymListDataSource): Wishlist =
        awaitMain<Any> { done -> source.fetchWishlist({ done(it) }, { done(it) }) } as Wishlist
}
