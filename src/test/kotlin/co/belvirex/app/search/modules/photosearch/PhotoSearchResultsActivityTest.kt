/*
 * Checks Syte photo search twice. The first time goes straight through PhotoSearchRepository with
 * the bytes of a test picture. The second goes through PhotoSearchResultsActivity started with an
 * image URL. Both need Syte enabled in BelvirexConfiguration after StorefrontStandIn.connect, and
 * both wait for answers that arrive asynchronously.
 */
package co.belvirex.app.search.modules.photosearch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.search.R
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchItem
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Photo search through Syte on the stand-in server: the items found in a picture and their products. */
@RunWith(RobolectricTestRunner::class)
class PhotoSearchResultsActivityTest {

    @Test
    fun aPictureShowsTheProductsFoundWithAMarkerForEachItem() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
        val app = BelvirexConfiguration.app!!
        val settings = """{"integrations": [{"name": "syte", "enabled": true, "key": "belvirex-syte-key"}]}"""
        // Keeps the connected app's key and store and replaces only its settings, so Syte is the
        // one enabled integration.
        BelvirexConfiguration.setApp(App(app.shopifyApiKey, app.shopifyStore, null, Gson().fromJson(settings, Settings::class.java),
            null, null, "Belvirex", true, emptyList(), null))

        // A photo of the linen look (the picture Syte knows) finds its shirt and trousers.
        val photo = javaClass.getResourceAsStream("/photos/linen-look.png")!!.readBytes()
        // Both callbacks end the wait; an error value is not a List, so the cast fails the test.
        @Suppress("UNCHECKED_CAST")
        val items = awaitMain<Any?> { done ->
            PhotoSearchRepository.getProductsWithImageByteArray(photo, { done(it) }, { done(it) })
        } as List<PhotoSearchItem>
        assertEquals(listOf("Shirt", "Trousers"), items.map { it.label })

        // A product image's "shop similar": the evening look's dress and bag, a marker on each.
        val url = "https://cdn.example.invalid/belvirex/products/silk-slip-dress-1.jpg"
        // The results screen takes its search from the photoSearchData extra; an ImageUrl makes it
        // search by that picture's address rather than by bytes.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoSearchResultsActivity::class.java)
            .putExtra("photoSearchData", PhotoSearchData.ImageUrl(url))
        val activity = Robolectric.buildActivity(PhotoSearchResultsActivity::class.java, intent).setup().get()
        val products = activity.findViewById<RecyclerView>(R.id.productsRecyclerView)!!
        val markers = activity.findViewById<RelativeLayout>(R.id.anchorsLayout)!!
        // Polls for up to 30 seconds, idling the main looper every 10 ms, until two products are
        // in the list. The asserts below fail if the time runs out.
        val deadline = System.currentTimeMillis() + 30_000
        while ((products.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, products.adapter?.itemCount)
        assertEquals(View.VISIBLE, products.visibility)
        // Only ProductMarkerView children are counted, one per item found; other children of the
        // anchors layout are ignored.
        assertEquals(2, (0 until markers.childCount).count { markers.getChildAt(it) is ProductMarkerView })
    }
}
