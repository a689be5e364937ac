/*
 * Exercises the Shopify data sources and the ShopifyHelper call wrappers against the
 * StorefrontStandIn server, which connect() attaches before every test. Each request goes through
 * awaitMain, whose callback serves as both success and failure handler. A test therefore casts the
 * answer either to the type it expects or to Throwable. collectionPage fetches one page of the New
 * Arrivals collection for the paging test, and the retry and cancel tests drive the query wrappers
 * directly.
 */
package co.belvirex.app.utils.dataSources.shopify

import android.app.Application
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.shopify.shop.ShopDataSource
import co.belvirex.app.utils.extensions.asBase64
import co.belvirex.app.utils.extensions.shopify.lastCursor
import co.belvirex.app.utils.extensions.shopify.productsItems
import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.ProductCollectionSortKeys
import com.shopify.graphql.support.ID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ShopifyDataSourcesTest {
    /**
     * The collection's gid, passed through asBase64 as the other collection lookups here also do.
     */
    private val newArrivals = ID("gid://shopify/Collection/301".asBase64())

    @Before
    fun connect() = StorefrontStandIn.connect()

    @Test
    fun fetchesTheShop() {
        val shop = awaitMain<Any> { answer -> ShopDataSource.fetchShop(answer, answer) } as Storefront.Shop

        assertEquals("Belvirex", shop.name)
    }

    @Test
    fun findsAProductByHandleAndById() {
        val byHandle = awaitMain<Any> { answer ->
            ShopifyProductsDataSource.findProductByHandle("canvas-sneaker", null, answer, answer)
        } as Storefront.Product
        val byId = awaitMain<Any> { answer ->
            ShopifyProductsDataSource.findProductById(byHandle.id.toString(), null, answer, answer)
        } as Storefront.Product

        assertEquals("Canvas Sneaker", byHandle.title)
        // Looking up by the first result's id and checking its handle shows both lookups reach the
        // same product.
        assertEquals("canvas-sneaker", byId.handle)
    }

    @Test
    fun pagesThroughACollectionInEachSortOrder() {
        // Every sort key is tried in both directions.
        for (sortKey in listOf(ProductCollectionSortKeys.TITLE, ProductCollectionSortKeys.PRICE, ProductCollectionSortKeys.CREATED)) {
            for (reverse in listOf(false, true)) {
                // A page size of 50 reads the whole collection in one call, giving the order that
                // paging must reproduce.
                val whole = collectionPage(sortKey, reverse, 50, null).productsItems.map { it.title }
                val paged = mutableListOf<String>()
                var cursor: String? = null
                // Pages of 2 follow lastCursor, and a null cursor ends the loop.
                do {
                    val page = collectionPage(sortKey, reverse, 2, cursor)
                    paged += page.productsItems.map { it.title }
                    cursor = page.lastCursor
                } while (cursor != null)

                assertEquals("$sortKey reverse=$reverse", whole, paged)
                // Six products are expected, so paging neither drops nor repeats an item.
                assertEquals(6, paged.size)
            }
        }
        val byTitle = collectionPage(ProductCollectionSortKeys.TITLE, false, 50, null).productsItems.map { it.title }
        // Only the ascending title order is checked against a plain sort; the other keys are
        // checked only for agreement between the whole and the paged reads.
        assertEquals(byTitle.sorted(), byTitle)
    }

    @Test
    fun aCollectionIsFoundByIdAndAnUnknownIdFails() {
        val found = awaitMain<Any> { answer -> ShopifyCollectionsDataSource.findCollectionById(newArrivals.toString(), answer, answer) }
        val missing = awaitMain<Any> { answer ->
            ShopifyCollectionsDataSource.findCollectionById("gid://shopify/Collection/999".asBase64(), answer, answer)
        }

        assertEquals("New Arrivals", (found as Storefront.Collection).title)
        // An unknown id comes back through the failure callback with this message.
        assertEquals("Failed to find collection", (missing as Throwable).message)
    }

    @Test
    fun retriesUntilTheAnswerIsWanted() {
        var attempts = 0
        // The predicate is true for attempts 0 and 1 and false for 2, and three attempts are
        // counted with the shop returned, so true means retry. Three attempts stay within the
        // limit of 5.
        val shop = awaitMain<Storefront.QueryRoot> { answer ->
            ShopifyHelper.observableCallWithRetry(
                Storefront.query { root -> root.shop { it.name() } },
                ShopifyHelper.buildQueryRootRetryHandler(maxAttempts = 5, delay = 10) { attempts++ < 2 },
                answer
            )
        }

        assertEquals(3, attempts)
        assertEquals("Belvirex", shop.shop.name)
    }

    @Test
    fun aCancelledRequestFailsWithTheCancelError() {
        var call: QueryGraphCall? = null
        val answer = awaitMain<Any> { answer ->
            call = ShopifyHelper.observableCallNotCached(Storefront.query { root -> root.shop { it.name() } }, answer, answer)
            // Cancelled inside the block, right after the call starts and before awaitMain waits,
            // so the answer comes through the failure path.
            CancellableQueryGraphCallAdapter(call).cancel()
        }

        assertTrue(call!!.isCanceled)
        assertTrue(answer is GraphError.CallCanceledError)
    }

    /**
     * Runs queryForProducts for one page and returns the node as a Collection; a failure answer
     * makes the cast throw.
     */
    private fun collectionPage(sortKey: ProductCollectionSortKeys, reverse: Boolean, perPage: Int, cursor: String?): Storefront.Collection {
        val root = awaitMain<Any> { answer ->
            ShopifyHelper.observableCall(ProductQueries.queryForProducts(newArrivals, perPage, cursor, sortKey, reverse), answer, answer)
        } as Storefront.QueryRoot
        return root.node as Storefront.Collection
    }
}
