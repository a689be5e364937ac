/*
 * Runs one Storefront product search and flattens its answer. The query string and limit go into a
 * products connection request, each edge's node is unwrapped into a plain list for success, and
 * the GraphQL call is wrapped so the caller can cancel it.
 */
package co.belvirex.app.utils.dataSources.coloredproducts

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForProducts
import com.shopify.buy3.Storefront

/**
 * A product's other colours through the Storefront's product search.
 */
object ShopifyColoredProductsDataSource : ColoredProductsDataSourceInterface {

    override fun fetchColoredProducts(
        query: String,
        limit: Int,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // The query text is passed as is to the store's search, and limit becomes first, so at
        // most limit products come back, each with the fields of fragmentForProducts.
        val searchQuery = Storefront.query { root ->
            root.products({ args -> args.first(limit).query(query) }) { it.fragmentForProducts() }
        }
        return CancellableQueryGraphCallAdapter(
            ShopifyHelper.observableCall(
                query = searchQuery,
                success = { queryRoot -> success(queryRoot.products.edges.map { it.node }) },
                failure = { graphError -> error?.invoke(graphError) }
            )
        )
    }
}
