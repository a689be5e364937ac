/*
 * Looks up Storefront products by id through a replaceable data source and returns a handle that
 * can cancel the lookup.
 */
package co.belvirex.app.utils.repositories

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import com.shopify.buy3.Storefront

/**
 * Products by their Storefront ids, e.g. the hits of a search service, in the order of the ids.
 */
object ProductRepository {

    var productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource

    /** No ids answer an empty list at once, without a request. */
    fun fetchProductsByIds(
        productIds: List<String>,
        success: (List<Storefront.Product>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // Returns null here, so callers must handle having no request to cancel.
        if (productIds.isEmpty()) {
            success(emptyList())
            return null
        }
        // Errors are dropped when failure is null. The function returns null when the data source
        // gives no call; otherwise the call is wrapped so it can be cancelled.
        return productsDataSource.findProductsById(productIds, success) { failure?.invoke(it) }
            ?.let { CancellableQueryGraphCallAdapter(it) }
    }
}
