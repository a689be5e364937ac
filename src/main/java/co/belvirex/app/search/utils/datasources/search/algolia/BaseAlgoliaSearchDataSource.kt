/*
 * Shared flow of the Algolia searches. A subclass builds the query, this class adds the sold-out
 * filter and runs the query on the product index, stores the answer, then fetches the hit ids as
 * Storefront products. latestPageResults links the calls: buildQuery reads it to pick the next
 * page, and it is written each time an answer arrives. The returned CancellableRequestStrategy
 * holds the Algolia request first and the product fetch after it.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.search.models.responses.algolia.AlgoliaSearchResults
import co.belvirex.app.search.utils.datasources.search.SearchDataSourceInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableDummyRequestAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.extensions.asFullProductId
import co.belvirex.app.utils.extensions.searchAsync
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.repositories.ProductRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy

import com.algolia.search.saas.Query
import com.shopify.buy3.Storefront

/**
 * Search through the Algolia integration's products index: Algolia finds the products' ids, a
 * page at a time ([buildQuery]), and the products are then fetched from the Storefront.
 */
abstract class BaseAlgoliaSearchDataSource : SearchDataSourceInterface {

    /**
     * Page size shared by the subclasses' queries.
     */
    protected val hitsPerPage: Int = 6

    /** The page last answered, from which a next page goes on. */
    protected var latestPageResults: AlgoliaSearchResults? = null

    /**
     * True only while the helper offers a products index; searchProducts checks the index again on
     * each call.
     */
    override val isEnabled: Boolean
        get() = AlgoliaClientHelper.newProductSearchIndex != null

    override val isAutoCompleteAvailable: Boolean = false

    /**
     * Both subclasses shown set the page size and, for a next page, ask for the page after
     * latestPageResults; on a new search they clear it.
     */
    abstract fun buildQuery(searchTerm: String, nextPage: Boolean): Query

    override fun searchProducts(
        searchTerm: String,
        displaySoldOut: Boolean,
        nextPage: Boolean,
        success: (List<Storefront.Product>, Boolean?) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest {
        // An empty field searches nothing: no request, no products.
        if (searchTerm.isBlank()) {
            success(emptyList(), false)
            return CancellableDummyRequestAdapter()
        }
        val index = AlgoliaClientHelper.newProductSearchIndex ?: run {
            error?.invoke(Exception("Failed to search products: Index cannot be null"))
            return CancellableDummyRequestAdapter()
        }
        // listOfNotNull drops a missing filter. Example: "isOnline:true" becomes "isOnline:true
        // AND inventory_quantity > 0", and no filter gives just the stock filter.
        val query = buildQuery(searchTerm, nextPage).apply {
            // Sold-out products are left out by asking for the ones in stock only.
            if (!displaySoldOut) filters = listOfNotNull(filters, "inventory_quantity > 0").joinToString(" AND ")
        }

        // The returned request cancels the Algolia search, then the Storefront call that follows it.
        val strategy = CancellableRequestStrategy()
        // Stored first, so cancelling before the answer stops the Algolia search; the completion
        // then swaps in the product fetch. Hits without an id are dropped, and missing hits count
        // as empty.
        strategy.cancellableRequest = CancellableAlgoliaRequestAdapter(
            request = index.searchAsync(
                query = query,
                clazz = AlgoliaSearchResults::class.java,
                completion = { results ->
                    latestPageResults = results
                    val ids = results.hits.orEmpty().mapNotNull { it.id?.asFullProductId }
                    strategy.cancellableRequest = ProductRepository.fetchProductsByIds(
                        ids, BaseAlgoliaSearchProductsCallback(results, success), error
                    )
                },
                failure = error
            )
        )
        return strategy
    }
}
