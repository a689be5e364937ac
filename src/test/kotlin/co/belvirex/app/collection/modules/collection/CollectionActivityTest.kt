/*
 * Drives CollectionActivity on the seeded collection 304 and reads back what its grid shows. open
 * sets up the configuration for an app id, launches the activity with the collection's id and
 * title, and wraps it in a Screen. Screen records every product list the view model posts. It
 * reads the grid adapter's titles only after the main looper has run until loading stops. pages,
 * everyPage and sortsByEachOrder build on titles, while filters drives the filter dialog through
 * openFilters and choose. The Algolia test runs paging, sorting and filtering in turn on one
 * screen, so each step must leave the screen unfiltered and in the first sort order.
 */
package co.belvirex.app.collection.modules.collection

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.collection.R
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A collection's grid from the start's configuration: the seed's "Shop all" collection (304, eight
 * products) paged, sorted by each offered order, filtered; through the Storefront (the build's own
 * app), InstantSearch+ (belvirexInstantSearchApp) and Algolia (belvirexAlgoliaApp) stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionActivityTest {

    /**
     * These are the titles of the collection's eight products in their default order, which is
     * also the first sort order's expected result.
     */
    private val all = listOf(
        "Linen Relaxed Shirt", "Merino Crew Knit", "Wide Leg Trouser", "Organic Cotton Tee",
        "Leather Tote Bag", "Silk Slip Dress", "Canvas Sneaker", "Digital Gift Card"
    )

    /** Each sort order offered, in menu order, and the collection in that order. */
    private val sorted = listOf(
        all,
        listOf("Organic Cotton Tee", "Linen Relaxed Shirt", "Canvas Sneaker", "Merino Crew Knit", "Silk Slip Dress", "Wide Leg Trouser", "Digital Gift Card", "Leather Tote Bag"),
        listOf("Silk Slip Dress", "Leather Tote Bag", "Canvas Sneaker", "Merino Crew Knit", "Linen Relaxed Shirt", "Wide Leg Trouser", "Organic Cotton Tee", "Digital Gift Card"),
        listOf("Organic Cotton Tee", "Digital Gift Card", "Linen Relaxed Shirt", "Wide Leg Trouser", "Merino Crew Knit", "Canvas Sneaker", "Silk Slip Dress", "Leather Tote Bag"),
        listOf("Leather Tote Bag", "Silk Slip Dress", "Canvas Sneaker", "Merino Crew Knit", "Wide Leg Trouser", "Linen Relaxed Shirt", "Digital Gift Card", "Organic Cotton Tee"),
        all.sorted(),
        all.sorted().reversed()
    )

    @Test
    fun opensACollectionAndTheEndOfTheGridLoadsTheNextPage() {
        // open sets no other app for this id, so the build's own configuration from the seed is
        // used.
        val screen = open("Tk3TeB4fH2")
        // Storefront pages hold six products; the grid's last row, once drawn, asks for the next page.
        assertEquals(listOf(all.take(6), all), screen.pages())
        // The "Shop all" title extra is shown upper-cased.
        assertEquals("SHOP ALL", screen.activity.title.toString())
    }

    @Test
    fun sortsByEachOfferedOrder() {
        open("Tk3TeB4fH2").sortsByEachOrder(
            listOf("Featured", "Best selling", "Newest", "Price: low to high", "Price: high to low", "Name: A to Z", "Name: Z to A")
        )
    }

    @Test
    fun appliesTwoFiltersClearsThemAndShowsTheEmptyState() {
        // Filtering is checked through the InstantSearch app's data source.
        open("belvirexInstantSearchApp").filters()
    }

    @Test
    fun withAlgoliaPagesSortsAndFiltersThroughTheAlgoliaRoute() {
        val screen = open("belvirexAlgoliaApp")
        // Algolia pages also hold six products, so the grid fills in the same two steps as the
        // Storefront.
        assertEquals(listOf(all.take(6), all), screen.pages())
        screen.sortsByEachOrder(
            listOf("Featured", "Best selling", "Newest", "Price: low to high", "Price: high to low", "Name: A to Z", "Name: Z to A")
        )
        screen.filters()
    }

    /**
     * Must come before anything else in a test: it resets resources and the seeded app, and
     * switches apps only for ids other than the build's own.
     */
    private fun open(appId: String): Screen {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ResourceRepository.init(context)
        startWithTheSeedsApp()
        if (appId != "Tk3TeB4fH2") {
            BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(context).fetchApplication(appId) })
        }
        val intent = Intent(context, CollectionActivity::class.java)
            .putExtra("collection_id", "304")
            .putExtra("title", "Shop all")
        // setup takes the activity through create, start and resume, so its first load is already
        // under way when Screen attaches.
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        return Screen(activity)
    }

    private inner class Screen(val activity: CollectionActivity) {
        /**
         * ViewModelProvider on the same activity returns the instance the activity itself is
         * scoped to.
         */
        val viewModel = ViewModelProvider(activity).get(CollectionViewModel::class.java)
        val grid: RecyclerView = activity.findViewById(R.id.recyclerView)
        private val shown = mutableListOf<List<String>>()

        init {
            // observeForever records every posted list, even one equal to the last; pages later
            // drops the repeats.
            viewModel.productsLiveData.observeForever { products -> shown.add(products.map { it.product.title }) }
        }

        /** The grid's contents as each page came, until no page follows. */
        fun pages(): List<List<String>> {
            everyPage()
            // distinct keeps the first occurrence of each list, so a repeated post of the first
            // six still leaves two entries: six titles, then all eight.
            return shown.distinct()
        }

        /** Runs the main looper until nothing loads, then reads the grid's products' titles. */
        fun titles(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            val deadline = System.currentTimeMillis() + 30_000
            // Loading counts as done only when progress is exactly false and some list has been
            // posted; a null progress keeps the loop waiting, for at most 30 seconds.
            while (viewModel.progressLiveData.value != false || viewModel.productsLiveData.value == null) {
                check(System.currentTimeMillis() < deadline) { "still loading" }
                shadowOf(Looper.getMainLooper()).idle()
                // The short sleep lets work outside the main looper move on between idles.
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
            // The titles come from what the adapter holds, not from what the view model last
            // posted.
            return (grid.adapter as CollectionsAdapter).products.map { it.product.title }
        }

        /** The grid's end reached until no page follows. */
        fun everyPage(): List<String> {
            // This local shadows the class's recorded lists; it holds the titles seen before the
            // latest bottom-reached call.
            var shown = titles()
            while (true) {
                activity.onBottomReached()
                val more = titles()
                // A call that adds no titles ends paging. For example, eight titles followed by
                // eight again means the last page has been reached.
                if (more.size == shown.size) return more
                shown = more
            }
        }

        fun sortsByEachOrder(names: List<String>) {
            // The !! throws if no sort options have been posted yet.
            val options = viewModel.sortOptionsLiveData.value!!
            assertEquals(names, options.map { it.sortName })
            options.forEachIndexed { index, option ->
                viewModel.sortItemSelected(index, option)
                // Each option's index picks its expected order from sorted, so the names and
                // sorted must stay in the same menu order. The option's name labels any failure.
                assertEquals(option.sortName, sorted[index], everyPage())
            }
            // Returns to the first order so that later steps on this screen start from the default
            // sort.
            viewModel.sortItemSelected(0, options[0])
        }

        /** Two filters narrow the grid to what has both, clearing them brings back all, and a pair nothing has shows the empty state. */
        fun filters() {
            // Waits for the first load, so the filter button and its categories are ready.
            titles()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filterBy).visibility)
            // Only one product is both in Shirts and by Belvirex.
            choose("Category" to "Shirts", "Brand" to "Belvirex")
            assertEquals(listOf("Linen Relaxed Shirt"), everyPage())

            val clearing = openFilters()
            // Neutral clears the chosen filters, and positive then applies the now empty choice.
            clearing.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
            clearing.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals(all, everyPage())

            // No product is in Footwear by Belvirex. The list is read with titles rather than
            // everyPage because an empty grid has no end to reach.
            choose("Category" to "Footwear", "Brand" to "Belvirex")
            assertEquals(emptyList<String>(), titles())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorState).visibility)
            assertEquals(View.GONE, grid.visibility)
        }

        private fun openFilters(): AlertDialog {
            // A second apart, as a person taps (quicker taps are taken for one).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.findViewById<View>(R.id.filterBy).performClick()
            val deadline = System.currentTimeMillis() + 30_000
            // Polls until the latest dialog is showing, for at most 30 seconds.
            while (ShadowDialog.getLatestDialog()?.isShowing != true) {
                check(System.currentTimeMillis() < deadline) { "no filter dialog" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The dialog's show listener, which sets the clear button, runs from the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }

        private fun choose(vararg filters: Pair<String, String>) {
            val dialog = openFilters()
            // Asked of the same activity, this is the filter view model instance the dialog works
            // with.
            val filterViewModel = ViewModelProvider(activity).get(FilterViewModel::class.java)
            val categories = filterViewModel.filterCategoriesLiveData.value!!
            filters.forEach { (categoryTitle, filterTitle) ->
                val category = categories.first { it.title == categoryTitle }
                // Filters are chosen through the view model rather than the dialog's rows.
                // Categories and filters are matched by title, and first throws when no title
                // matches.
                filterViewModel.onFilterClicked(category, category.filters.first { it.title == filterTitle })
            }
            // Before applying, every chosen pair must appear among the view model's pending
            // categories.
            assertTrue(filters.all { (c, f) -> filterViewModel.updateCategoriesLiveData.value!!.any { it.title == c && it.filters.any { x -> x.title == f } } })
            // Applying sends the chosen filters to the collection, which reloads.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
