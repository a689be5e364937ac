/*
 * Filtering a collection takes two steps through an implementation: fetchFilterCategories gives
 * the categories the dialog offers, then fetchCollectionProducts pages through the products
 * matching a FilterQuery built from them, with canFetchMoreProducts telling whether another page
 * is left.
 */
package co.belvirex.app.collection.utils.datasources.filter

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

/** A search service that offers a collection's filter categories and its filtered products. */
interface FilterDataSourceInterface {

    /** False once the last page fetched was the last of the filtered products. */
    val canFetchMoreProducts: Boolean

    /** True when the settings enable this service. */
    fun isEnabled(): Boolean

    /**
     * Both callbacks may be null; a returned handle can cancel the request.
     */
    fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: ((List<FilterCategory>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest?

    /** The first page of the filtered products, or the next one when [fetchNextPage]. */
    fun fetchCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (List<Storefront.Product>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest?
}
