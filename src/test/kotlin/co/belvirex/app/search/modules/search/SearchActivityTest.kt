/*
 * Exercises the search screen and SearchRepository against the connected server, with each search
 * provider switched on through the settings JSON. configure swaps the app's settings, and
 * SearchRepository.init must follow it because the repository picks its data source there. settle
 * polls the main looper because answers arrive asynchronously. Results are read by laying the
 * RecyclerView out at a fixed large size and reading each row's text, so only rows the layout
 * created are counted.
 */
package co.belvirex.app.search.modules.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.search.R
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.search.utils.datasources.search.InstantSearchDataSource
import co.belvirex.app.search.utils.datasources.search.SearchaniseDataSource
import co.belvirex.app.search.utils.datasources.search.ShopifySearchDataSource
import co.belvirex.app.search.utils.datasources.search.algolia.AlgoliaSearchDataSource
import co.belvirex.app.search.utils.datasources.search.spot.SpotSearchDataSource
import co.belvirex.app.search.utils.enums.SearchType
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.google.gson.Gson
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    /**
     * Runs before every test, so each one starts connected with resources and preferences ready.
     */
    @Before
    fun connect() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
    }

    /** The app's settings as the given JSON (with the stand-in's shop and token). */
    private fun configure(settings: String) {
        // Replaces the whole settings object, so any integration or theme option missing from the
        // JSON is absent afterwards.
        val app = BelvirexConfiguration.app!!
        BelvirexConfiguration.setApp(App(app.shopifyApiKey, app.shopifyStore, null, Gson().fromJson(settings, Settings::class.java),
            null, null, "Belvirex", true, emptyList(), null))
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or 30 seconds pass, then once
     * more. It never fails by itself, so a timeout shows up in the assertion that follows.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lays the list out at 1080 by 8000 pixels so every result row becomes a child, then reads the
     * text view with the given id in each row.
     */
    private fun titles(list: RecyclerView, text: Int = R.id.itemNameTextView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /** The titles found for [word] on a new search screen, none when it shows the empty state. */
    private fun found(word: String): List<String> {
        // Waits for either the empty state or some results, whichever the search gives, before
        // reading them.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val empty = activity.findViewById<View>(R.id.searchEmptyStateView)!!
        activity.findViewById<EditText>(R.id.editText)!!.setText(word)
        settle { empty.visibility == View.VISIBLE || (list.adapter?.itemCount ?: 0) > 0 }
        return if (empty.visibility == View.VISIBLE) emptyList() else titles(list)
    }

    /**
     * Only waits for results, so a word with no match runs until the 30-second limit.
     */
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
        // Laying the list out brings its last row into view, which makes the screen ask for the
        // next page.
        titles(list)
        settle { (list.adapter?.itemCount ?: 0) > 6 }
        assertEquals(9, list.adapter?.itemCount)

        // A word that matches nothing replaces the list with the empty state rather than leaving
        // the old results.
        field.setText("zzqx")
        settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun aScannedBarcodeShowsItsProduct() {
        // The code set here is what the scanner reports; the property is cleared once the result
        // is taken.
        System.setProperty(DecoratedBarcodeView.BARCODE_PROPERTY, "BX-40061")
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With a code available, the scanner finishes right after setup and leaves its result
        // intent.
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals("BX-40061", result.getStringExtra("scannedCode"))
        System.clearProperty(DecoratedBarcodeView.BARCODE_PROPERTY)

        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        activity.findViewById<View>(R.id.barcodeScannerLayout)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BarcodeScannerActivity::class.java.name, started.intent.component?.className)
        // Feeding the scanner's result back to the search screen makes it search for the scanned
        // code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Silk Slip Dress"), titles(list))
    }

    @Test
    fun eachConfiguredProviderAnswersAndSoldOutProductsAreLeftOutWhenTheSettingsSaySo() {
        // Spot (the endpoint defaults to the services' /spot/), sold-out products left out: no Silk Slip Dress.
        configure("""{"themeOptions": {"displaySoldOutProducts": false},
            "integrations": [{"name": "spot", "enabled": true, "domain": "belvirex-demo.myshopify.com"}]}""")
        // True when Silk Slip Dress is missing from the silk results, with sold-out products
        // hidden.
        assertEquals(listOf("Silk Slip Dress").none { it in titles(search("silk").second) }, true)
        assertEquals(listOf("Organic Cotton Tee"), titles(search("cotton").second))

        // Searchanise, sold-out products shown.
        configure("""{"integrations": [{"name": "searchanise", "enabled": true, "key": "belvirex-searchanise-key"}]}""")
        // With no themeOptions, sold-out products are shown, so the silk dress comes back.
        assertEquals(listOf("Silk Slip Dress"), titles(search("silk").second))
    }

    @Test
    fun theSeedsRecommendedSearchesNarrowAsOneTypesAndATappedOneShowsProductsThatOpen() {
        // Loads the seed app's settings in place of the connected ones; the screen built next
        // reads them when it is created.
        startWithTheSeedsApp()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val recommendations = activity.findViewById<RecyclerView>(R.id.recommendationsRecyclerView)!!
        val title = activity.findViewById<TextView>(R.id.title)!!
        // The seed's theme options: trending searches, the barcode scanner and (Syte) photo search.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchRecommendationsView)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.barcodeScannerLayout)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.photoSearchLayout)!!.visibility)
        assertEquals("Trending searches", title.text.toString())
        assertEquals(listOf("linen", "canvas", "silk dress", "leather bag"), titles(recommendations, R.id.searchTermTextView))

        // Typed text narrows them to the popular ones containing it; a tapped one is searched.
        val field = activity.findViewById<EditText>(R.id.editText)!!
        field.setText("can")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Popular searches", title.text.toString())
        assertEquals(listOf("canvas"), titles(recommendations, R.id.searchTermTextView))
        // Tapping a term puts it in the field and searches for it; the wait below expects both
        // canvas products.
        recommendations.getChildAt(0).performClick()
        assertEquals("canvas", field.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        settle { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Canvas Sneaker", "Canvas Pouch"), titles(list))

        // A tapped product opens its page, for a result (an item added there opens the cart).
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        // The product page is opened with request code 42, so its result comes back to this
        // screen.
        assertEquals(42, opened.requestCode)
        assertTrue(opened.intent.action!!.endsWith("PRODUCT_DETAILS_ACTIVITY"))
    }

    @Test
    fun anEmptyFieldSendsNoRequestInAnySource() {
        // The services on a port where nothing answers: a request there would fail, not show the empty state at once.
        for (integration in listOf("", SPOT, SEARCHANISE, INSTANT_SEARCH, ALGOLIA)) {
            configure("""{"integrations": [$integration]}""")
            System.setProperty("belvirex.services.url", "http://127.0.0.1:9")
            val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            // Whitespace alone counts as empty, so the empty state must show after a single idle,
            // without any network wait.
            activity.findViewById<EditText>(R.id.editText)!!.setText("  ")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(integration, View.VISIBLE, activity.findViewById<View>(R.id.searchEmptyStateView)!!.visibility)
        }
    }

    @Test
    fun theSourceIsChosenInTheRepositorysOrderAndEachLeavesOutSoldOutProductsWhenAsked() {
        // With all on InstantSearch+ is chosen, then Algolia, Searchanise, Spot, and the Storefront's search last.
        val integrations = listOf(INSTANT_SEARCH, ALGOLIA, SEARCHANISE, SPOT)
        // Each round drops the first i integrations. Round 0 has all four and picks
        // InstantSearch+; round 4 has none and falls back to ShopifySearchDataSource.
        val sources = listOf(InstantSearchDataSource, AlgoliaSearchDataSource, SearchaniseDataSource, SpotSearchDataSource, ShopifySearchDataSource)
        // The repository keeps its chosen source in a private field, which is read here by
        // reflection and compared with the expected object.
        val chosen = SearchRepository.javaClass.getDeclaredField("dataSource").apply { isAccessible = true }
        for ((i, source) in sources.withIndex()) {
            val on = integrations.drop(i).joinToString()
            configure("""{"themeOptions": {"displaySoldOutProducts": false}, "integrations": [$on]}""")
            // init must follow configure, since the source is picked from the settings at that
            // point.
            SearchRepository.init()
            assertSame(source, chosen.get(SearchRepository))
            // found builds a new screen each time, so each search starts fresh with the source
            // just chosen.
            assertEquals(source.toString(), listOf("Organic Cotton Tee"), found("cotton"))
            // The silk dress is sold out.
            assertEquals(source.toString(), emptyList<String>(), found("silk"))
        }
    }

    @Test
    fun pagesFollowTheTermUntilTheLastAndANewSearchCancelsThePendingOne() {
        // Runs one search and returns how many products it answered; an error is rethrown from the
        // callback.
        fun page(term: String, type: SearchType) = awaitMain<Int> { done ->
            SearchRepository.searchProducts(term, type, { done(it.size) }, { throw it })
        }
        // A search the repository declines returns a CancellableDummyRequestAdapter without
        // calling back; a call to onSuccess would throw.
        fun refused(term: String, type: SearchType) =
            SearchRepository.searchProducts(term, type, { throw AssertionError("answered $term") }, null) is CancellableDummyRequestAdapter

        // "e" is in all 9 products: the Storefront's pages go on until an empty one, InstantSearch+'s while it has more.
        for ((integration, pages) in listOf("" to listOf(6, 3, 0), INSTANT_SEARCH to listOf(6, 3))) {
            configure("""{"integrations": [$integration]}""")
            SearchRepository.init()
            // For the Storefront, a new search gives 6 and the next pages give 3 and then 0. For
            // InstantSearch+, the 3-product page is the last, so no empty page is requested.
            assertEquals(pages, listOf(page("e", SearchType.NEW_FULL_SEARCH)) + pages.drop(1).map { page("e", SearchType.NEXT_PAGE) })
            // Once the last page is in, a further next-page request is declined.
            assertTrue(refused("e", SearchType.NEXT_PAGE))
            // The same search again, and a next page for a term not searched, ask nothing.
            assertTrue(refused("e", SearchType.NEW_FULL_SEARCH))
            assertTrue(refused("a", SearchType.NEXT_PAGE))
        }

        // A new search cancels the one still pending: only the last term's products come (no debouncing).
        configure("{}")
        SearchRepository.init()
        val answered = mutableListOf<String>()
        // This search is not awaited, so the cotton search that follows starts while silk may
        // still be pending.
        SearchRepository.searchProducts("silk", SearchType.NEW_AUTO_COMPLETE_SEARCH, { answered.add("silk") }, null)
        awaitMain<Unit> { done -> SearchRepository.searchProducts("cotton", SearchType.NEW_AUTO_COMPLETE_SEARCH, { answered.add("cotton"); done(Unit) }, null) }
        // About half a second of idling gives a late silk answer time to arrive, should one still
        // be delivered.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(listOf("cotton"), answered)
        // The products live data holds the last delivered results, the cotton tee.
        assertEquals(listOf("Organic Cotton Tee"), SearchRepository.getProductsLiveData().value!!.map { it.title })
    }

    /**
     * Integration entries for the settings JSON. Each one names a provider, turns it on and gives
     * the keys its requests use.
     */
    private companion object {
        const val SPOT = """{"name": "spot", "enabled": true, "domain": "belvirex-demo.myshopify.com"}"""
        const val SEARCHANISE = """{"name": "searchanise", "enabled": true, "key": "belvirex-searchanise-key"}"""
        const val INSTANT_SEARCH = """{"name": "instant-search", "enabled": true, "key": "belvirex-isp-key", "storeId": "belvirex-isp-store", "domain": "belvirex-demo.myshopify.com"}"""
        const val ALGOLIA = """{"name": "algolia", "enabled": true, "key": "belvirex-algolia-search-key", "applicationId": "BELVIREXDEMO", "indexName": "belvirex_products"}"""
    }
}
