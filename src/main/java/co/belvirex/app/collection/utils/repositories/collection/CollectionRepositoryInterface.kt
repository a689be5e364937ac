/*
 * Defines the contract for collection lookups, sort options and paged, cancellable product
 * fetches. Results and errors come back through callbacks. canFetchMore reflects the most recent
 * product page.
 */
package co.belvirex.app.collection.utils.repositories.collection

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.sort.BaseSortOption
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront

internal interface CollectionRepositoryInterface {
    
    /**
     * Meant to be checked before requesting the next page with fetchNextPage = true.
     */
    val canFetchMore: Boolean
    
    fun init()
    
    fun getSortOptions(): List<BaseSortOption>
    
    fun fetchCollectionById(
        collectionId: String,
        success: (collection: Storefront.Collection) -> Unit,
        failure: (error: Throwable) -> Unit
    )
    
    /**
     * Unlike the lookup by id, failures here are typed as GraphError.
     */
    fun fetchCollectionByHandle(
        collectionHandle: String,
        success: (collection: Storefront.Collection) -> Unit,
        failure: (error: GraphError) -> Unit
    )
    
    /**
     * Returns a handle that can cancel the request, or null when no request was started.
     */
    fun fetchCollectionProducts(
        collection: Storefront.Collection,
        sortOption: BaseSortOption?,
        filterQuery: FilterQuery?,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (error: Throwable) -> Unit
    ): CancellableRequest?
    
    fun resetRequests()
    
}
