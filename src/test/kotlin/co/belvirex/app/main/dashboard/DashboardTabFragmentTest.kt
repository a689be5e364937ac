/*
 * Robolectric tests of DashboardTabFragment on the seed app's first home section. showFirstSection
 * loads the app, selects a currency, and waits for BlocksDataSource to process the first section.
 * It then adds the tab to a bare activity and returns the tab's block list. Most checks lay the
 * list out and find a block's row by its view type. One test removes the tab while a new
 * first-section load is running and expects that load still to finish.
 */
package co.belvirex.app.main.dashboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.main.R
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSource
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A home tab shows its section's blocks, as the start loaded them from parse-server and the Storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardTabFragmentTest {

    @Test
    fun showsTheFirstSectionsBlocks() {
        val list = showFirstSection()
        val section = BelvirexConfiguration.app!!.settings!!.getMultiBlocks().first()
        // Every block of the section, but the recently viewed one: a first run has viewed nothing.
        val blocks = section.blocks.count { it.type != "recently-viewed" }
        // The blocks' products answer from the Storefront stand-in after the first layout.
        val deadline = System.currentTimeMillis() + 30_000
        // texts is refilled on every pass, so each check sees only the latest layout.
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // The seed's first section: a banner over New Arrivals, and New Arrivals' products with their prices.
        val expected = listOf("New Arrivals", "Linen Relaxed Shirt", "$79.95 - $84.95")
        // Loops until both the expected texts and the right block count appear, or until 30
        // seconds pass. The asserts after the loop report which condition failed.
        do {
            Thread.sleep(10)
            lay(list)
            texts.clear()
            collect(list)
        } while ((!texts.containsAll(expected) || list.adapter?.itemCount != blocks) && System.currentTimeMillis() < deadline)
        // The expected count is the section's blocks less the recently viewed ones, taken from the
        // same configuration the tab reads.
        assertEquals(blocks, list.adapter?.itemCount)
        assertTrue(texts.toString(), texts.containsAll(expected))
    }

    @Test
    fun theBrowseCirclesAndTheInstagramGalleryShowTheirItems() {
        val list = showFirstSection()
        // Each block type is paired with the id of the inner list that shows its items.
        for ((type, id) in listOf(DashboardBlockType.MULTI_COLLECTIONS_CIRCLES to R.id.recyclerView, DashboardBlockType.SHOPPABLE_INSTAGRAM to R.id.fourSixtyRecyclerView)) {
            // childCount > 0 means the inner list has laid out at least one item.
            awaitValue { row(list, type)?.findViewById<RecyclerView>(id)?.takeIf { it.childCount > 0 } }
        }
    }

    @Test
    fun theGridShowsTheBlocksItemCountOfProducts() {
        val list = showFirstSection()
        val grid = awaitValue { row(list, DashboardBlockType.FEATURED_PRODUCTS_GRID)?.findViewById<RecyclerView>(R.id.recyclerView) }
        // 4 is the item count set on the seed grid block.
        assertEquals(4, grid.adapter?.itemCount)
    }

    @Test
    fun theWebBlockLoadsItsAddress() {
        val list = showFirstSection()
        val web = awaitValue { row(list, DashboardBlockType.WEBVIEW)?.findViewById<WebView>(R.id.webview) }
        // The WebView's shadow records the last address passed to loadUrl.
        assertEquals("https://belvirex-demo.myshopify.com/pages/about", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aHomeScreenGoingAwayLeavesTheSplashsFirstSectionLoading() {
        val list = showFirstSection()
        val loaded = mutableListOf<Unit>()
        // A currency reload: the splash loads the first section again while the old home screen goes.
        BlocksDataSource.setAppIsBeingInitialized(true)
        BlocksDataSource.processFirstMultiBlock { BlocksDataSource.setAppIsBeingInitialized(false); loaded.add(Unit) }
        (list.context as AppCompatActivity).supportFragmentManager.let { it.beginTransaction().remove(it.fragments.first()).commitNow() }
        // Passes once the load's callback has run, even though the fragment that was showing the
        // section is gone.
        awaitValue { loaded.firstOrNull() }
    }

    /** The first section's tab, laid out, with the blocks that the start loaded. */
    private fun showFirstSection(): RecyclerView {
        startWithTheSeedsApp()
        val section = BelvirexConfiguration.app!!.settings!!.getMultiBlocks().first()
        // Prices in the shop's own currency, which the start selects.
        MultiCurrencyRepository.updateSelectedCurrency("AUD")
        // The section's blocks and products load before the fragment is made, so the tab starts
        // with data.
        awaitMain<Unit> { done -> BlocksDataSource.processFirstMultiBlock { done(Unit) } }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tab is given its section by name.
        val fragment = DashboardTabFragment.newInstance(section.name)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Idling runs the work posted while the fragment was created, before the list is returned.
        shadowOf(Looper.getMainLooper()).idle()

        // The list is returned without a layout; callers lay it out before reading rows.
        return fragment.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Uses the same fixed 1080 by 20000 size as the other tests, so rows are bound and placed;
     * idling then runs whatever the layout posted.
     */
    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of the block of [type], laid out again. */
    private fun row(list: RecyclerView, type: DashboardBlockType): View? {
        lay(list)
        // Only rows currently attached as children are searched, matched by their holder's view
        // type against the block type's value. A null result lets awaitValue try again.
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it).itemViewType == type.value }
    }
}
