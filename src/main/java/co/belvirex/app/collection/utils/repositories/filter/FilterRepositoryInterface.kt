/*
 * Lets callers fetch filter data without knowing which search service answers; results and errors
 * arrive through callbacks rather than return values.
 */
package co.belvirex.app.collection.utils.repositories.filter

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

/**
 * A collection's filter categories and filtered products, from the search service the settings
 * enable.
 */
interface FilterRepositoryInterface {

    /** True when a search service can filter (filters are offered). */
    val isEnabled: Boolean

    /** Picks the enabled search service; must run before the other members. */
    fun init()

    /**
     * The caller may cancel the returned request; FilterRepository returns null instead when it
     * answers from the settings or fails before any request starts.
     */
    fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: (List<FilterCategory>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest?

    fun getCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (error: Throwable) -> Unit
    ): CancellableRequest?
}
