/*
 * Contract for searching products by a free-text query: results arrive through success, failures
 * through the optional error callback, and a non-null returned request can cancel the search.
 */
package co.belvirex.app.utils.dataSources.coloredproducts

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

interface ColoredProductsDataSourceInterface {

    /** Up to limit products found by the store's product search for query. */
    fun fetchColoredProducts(
        query: String,
        limit: Int,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest?
}
