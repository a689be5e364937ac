package co.belvirex.app.search.modules.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.search.R
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.Gson
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen against the Storefront stand-in and the integrations' search services on it. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun connect() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
    }

    /** The app's settings as the given JSON (with the stand-in's shop and token). */
    private fun configure(settings: String) {
        val app = BelvirexConfiguration.app!!
        BelvirexConfiguration.setApp(App(app.shopifyApiKey, app.shopifyStore, null, Gson().fromJson(settings, Settings::class.java),
            null, null, "Belvirex", true, emptyList(), null))
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemNameTextView).text.toString() }
    }

    private fun search(word: String): Pair<SearchActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        activity.findViewById<EditText>(R.id.editText)!!.setText(word)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        return activity to list
    }

    @Test
    fun aWordShowsTheMatchingProductsPageByPageAndNoMatchTheEmptyState() {
        val (activity, list) = search("e")
        val field = activity.findViewById<EditText>(R.id.editText)!!
        val empty = activity.findViewById<View>(R.id.searchEmptyStateView)!!

        // "e" is in all 9 of the catalogue's products: a first page of 6, the next one when the list's end shows.
        assertEquals(6, list.adapter?.itemCount)
        titles(list)
        settle { (list.adapter?.itemCount ?: 0) > 6 }
        assertEquals(9, list.adapter?.itemCount)

        field.setText("zzqx")
        settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun aScannedBarcodeShowsItsProduct() {
        System.setProperty(DecoratedBarcodeView.BARCODE_PROPERTY, "BX-40061")
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals("BX-40061", result.getStringExtra("scannedCode"))
        System.clearProperty(DecoratedBarcodeView.BARCODE_PROPERTY)

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        activity.findViewById<View>(R.id.barcodeScannerLayout)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BarcodeScannerActivity::class.java.name, started.intent.component?.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Silk Slip Dress"), titles(list))
    }

    @Test
    fun eachConfiguredProviderAnswersAndSoldOutProductsAreLeftOutWhenTheSettingsSaySo() {
        // Spot (the endpoint defaults to the services' /spot/), sold-out products left out: no Silk Slip Dress.
        configure("""{"themeOptions": {"displaySoldOutProducts": false},
            "integrations": [{"name": "spot", "enabled": true, "domain": "belvirex-demo.myshopify.com"}]}""")
        assertEquals(listOf("Silk Slip Dress").none { it in titles(search("silk").second) }, true)
        assertEquals(listOf("Organic Cotton Tee"), titles(search("cotton").second))

        // Searchanise, sold-out products shown.
        configure("""{"integrations": [{"name": "searchanise", "enabled": true, "key": "belvirex-searchanise-key"}]}""")
        assertEquals(listOf("Silk Slip Dress"), titles(search("silk").second))
    }
}
