/*
 * Walks photo search from start to finish. The search screen asks for a picture, and CameraStandIn
 * answers the picker with a PNG copied from the test resources. The results screen is then built
 * from the intent the search screen starts. Syte is the only integration enabled, and settle polls
 * the main looper between steps because the answers arrive asynchronously.
 */
package co.belvirex.app.search.modules.photosearch

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.CameraStandIn
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.search.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Photo search from the phone's pictures: the picture picked searched through Syte on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PhotoSearchActivityTest {

    /**
     * Idles the main looper every 10 ms until the condition holds or 30 seconds pass, then once
     * more so work posted by the last step runs. It never fails by itself; a timeout surfaces in
     * the assertions after it.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPictureChosenShowsTheProductsFoundWithAMarkerForEachItem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Resources and preferences are set up before connect. The connected app's key and store
        // are kept when the settings are swapped.
        ResourceRepository.init(app)
        PreferencesHelper.initPreference(app)
        StorefrontStandIn.connect()
        val current = BelvirexConfiguration.app!!
        val settings = """{"integrations": [{"name": "syte", "enabled": true, "key": "belvirex-syte-key"}]}"""
        BelvirexConfiguration.setApp(App(current.shopifyApiKey, current.shopifyStore, null, Gson().fromJson(settings, Settings::class.java),
            null, null, "Belvirex", true, emptyList(), null))
        // The picture picked is the linen look (one Syte knows).
        CameraStandIn.install(app)
        // The resource is copied to a real file because the picker's answer is taken from the path
        // in the system property.
        val photo = File.createTempFile("linen-look", ".png")
        photo.writeBytes(javaClass.getResourceAsStream("/photos/linen-look.png")!!.readBytes())
        System.setProperty(CameraStandIn.PHOTO_PROPERTY, photo.path)

        val activity = Robolectric.buildActivity(PhotoSearchActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.selectPhotoButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Robolectric records startActivityForResult in both of its lists. Taking the picker from
        // the plain list as well leaves only later starts for settle to find.
        assertEquals(picker, shadowOf(activity).nextStartedActivity)
        assertTrue(CameraStandIn.answer(activity, picker))
        var results: Intent? = null
        settle { shadowOf(activity).nextStartedActivity?.also { results = it } != null }
        assertEquals(PhotoSearchResultsActivity::class.java.name, results!!.component?.className)

        // The shirt (the linen shirt and the cotton tee) and the trousers, a marker on each.
        val screen = Robolectric.buildActivity(PhotoSearchResultsActivity::class.java, results).setup().get()
        val products = screen.findViewById<RecyclerView>(R.id.productsRecyclerView)!!
        val markers = screen.findViewById<RelativeLayout>(R.id.anchorsLayout)!!
        // Waits for at least three products, then requires exactly three: two from the shirt item
        // and one from the trousers item.
        settle { (products.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(3, products.adapter?.itemCount)
        assertEquals(2, (0 until markers.childCount).count { markers.getChildAt(it) is ProductMarkerView })
    }
}
