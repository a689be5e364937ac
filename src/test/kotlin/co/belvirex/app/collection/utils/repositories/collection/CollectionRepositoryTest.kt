/*
 * Tests CollectionRepository's sort options and paging under two configurations: the build's own
 * app and the Algolia app. start resets resources, the seed and the app, and then calls
 * CollectionRepository.init last, so that the repository sees the app just set. collection and
 * page wrap the repository's callback calls in awaitMain. They pass the same callback for success
 * and error and cast whatever arrives, so an error surfaces as a failed cast.
 */
package co.belvirex.app.collection.utils.repositories.collection

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.collection.models.sort.ShopifySortOption
import co.belvirex.app.models.sort.AlgoliaSortOption
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.sort.algolia.CultureKingsAlgoliaSortDataSource
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sort source follows the settings' integrations, and each pages a collection (the seed's
 * "Shop all", eight products, six a page) until its last page.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionRepositoryTest {

    /**
     * Delegates every member to the ShopifyStoreRepository object but answers true to the store
     * check.
     */
    private val cultureKings = object : ShopifyStoreRepositoryInterface by ShopifyStoreRepository {
        override fun isCultureKings() = true
    }

    @Test
    fun theSortOrdersFollowTheIntegration() {
        start("Tk3TeB4fH2")
        // The build's own app offers only Shopify sort options, and the store-specific Algolia
        // sort source stays off even for the matching store.
        assertTrue(CollectionRepository.getSortOptions().all { it is ShopifySortOption })
        assertFalse(CultureKingsAlgoliaSortDataSource.isEnabled(cultureKings))

        start("belvirexAlgoliaApp")
        val options = CollectionRepository.getSortOptions()
        // The fourth option, at index 3, sorts by ascending price through its own index.
        assertEquals("belvirex_products_price_asc", (options[3] as AlgoliaSortOption).indexName)
        // All seven offered options are Algolia options.
        assertEquals(7, options.filterIsInstance<AlgoliaSortOption>().size)
        // Culture Kings' own sorting only for that store.
        assertFalse(CultureKingsAlgoliaSortDataSource.isEnabled())
        assertTrue(CultureKingsAlgoliaSortDataSource.isEnabled(cultureKings))
    }

    @Test
    fun pagesFollowTheCursorUntilTheLastPage() {
        for (app in listOf("Tk3TeB4fH2", "belvirexAlgoliaApp")) {
            start(app)
            val collection = collection("all")

            // canFetchMore is true after init, before any page has been fetched.
            assertTrue(app, CollectionRepository.canFetchMore)
            assertEquals(app, 6, page(collection, next = false).size)
            assertTrue(app, CollectionRepository.canFetchMore)
            // Eight products at six a page leave two for the second page.
            assertEquals(app, 2, page(collection, next = true).size)
            // The Storefront's cursor goes on past the last product, to an empty page.
            if (app == "Tk3TeB4fH2") assertEquals(app, 0, page(collection, next = true).size)
            assertFalse(app, CollectionRepository.canFetchMore)
            // A first page again starts over.
            assertEquals(app, 6, page(collection, next = false).size)
            assertTrue(app, CollectionRepository.canFetchMore)
        }
    }

    @Test
    fun aOnePageCollectionIsFetchedOnce() {
        start("Tk3TeB4fH2")
        val sale = collection("sale")

        // The sale collection's three products fit one page. The next call still runs, returns
        // nothing, and ends paging.
        assertEquals(3, page(sale, next = false).size)
        assertEquals(0, page(sale, next = true).size)
        assertFalse(CollectionRepository.canFetchMore)
    }

    private fun collection(handle: String) = awaitMain<Any> { done ->
        CollectionRepository.fetchCollectionByHandle(handle, done, done)
    } as Storefront.Collection

    private fun page(collection: Storefront.Collection, next: Boolean) = awaitMain<Any> { done ->
        CollectionRepository.fetchCollectionProducts(collection, CollectionRepository.getSortOptions().first(), null, next, done, done)
    } as List<*>

    private fun start(appId: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ResourceRepository.init(context)
        startWithTheSeedsApp()
        BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(context).fetchApplication(appId) })
        CollectionRepository.init()
    }
}
