package co.belvirex.app.collection.utils.datasources.filter.algolia

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.models.responses.AlgoliaProductsSearchResponse
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.repositories.ProductRepository
import co.belvirex.app.utils.strategyPatterns.CancellableRequestStrategy
import com.algolia.search.saas.Query
import com.shopify.buy3.Storefront

/**
 * When Culture Kings' index can't be found: nothing is left in flight, and the failure names the
 * collection whose filter categories were asked for.
 */
internal fun fetchFilterCategoriesFailure(
    collection: Storefront.Collection,
    mutableRequest: CancellableRequestStrategy,
    query: Query,
    success: ((List<FilterCategory>) -> Unit)?,
    failure: ((Throwable) -> Unit)?
): (Throwable) -> Unit = { error ->
    mutableRequest.cancellableRequest = null
    failure?.invoke(Exception("Failed to fetch filter categories of ${collection.handle} ($query): ${error.message}", error))
}

/**
 * When Culture Kings' index can't be found: nothing is left in flight, and the failure names the
 * collection whose products were asked for.
 */
internal fun fetchCollectionProductsFailure(
    filterQuery: FilterQuery,
    query: Query,
    mutableRequest: CancellableRequestStrategy,
    success: (List<Storefront.Product>) -> Unit,
    failure: ((Throwable) -> Unit)?
): (Throwable) -> Unit = { error ->
    mutableRequest.cancellableRequest = null
    failure?.invoke(Exception("Failed to fetch products of ${filterQuery.collection?.handle} ($query): ${error.message}", error))
}

/**
 * Reads a page of hits (keeping the paging position in [dataSource]) and loads their products from
 * the Storefront; the product request becomes the step in flight of [mutableRequest].
 */
internal fun collectionProductsCallback(
    dataSource: BaseAlgoliaFilterDataSource,
    mutableRequest: CancellableRequestStrategy,
    success: (List<Storefront.Product>) -> Unit,
    failure: ((Throwable) -> Unit)?
): (AlgoliaProductsSearchResponse) -> Unit = { response ->
    val productIds = dataSource.handleFilteredProductsResponse(response)
    mutableRequest.cancellableRequest = ProductRepository.fetchProductsByIds(productIds, success, failure)
}
