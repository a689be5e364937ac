/*
 * Declares a stateful pager over a collection's products. fetchSortedProducts either restarts or
 * continues from the position the implementation keeps, and canFetchMoreProducts says whether
 * another page exists. resetSearch clears that position. The pager hands back a CancellableRequest
 * so a page still loading can be abandoned.
 */
package co.belvirex.app.utils.dataSources.sort

import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

/** A collection's products page by page in a chosen order, and the orders it offers. */
interface SortDataSourceInterface {

    /** False once the last page fetched was the collection's last. */
    val canFetchMoreProducts: Boolean

    /**
     * Returns the sort orders a caller may pass back as sortOption.
     */
    fun getSortOptions(): List<BaseSortOption>

    /** The first page, or the next one after the last fetched when [fetchNextPage]. */
    fun fetchSortedProducts(
        collection: Storefront.Collection,
        fetchNextPage: Boolean,
        sortOption: BaseSortOption?,
        success: (List<Storefront.Product>) -> Unit,
        failure: (error: Throwable) -> Unit
    ): CancellableRequest?

    /** Forgets the paging position, so the next fetch starts at the first page. */
    fun resetSearch()
}
