/*
 * Hands every argument unchanged to ShopifyColoredProductsDataSource, so the query, the limit,
 * both callbacks and the returned cancellable request behave exactly as they do there.
 */
package co.belvirex.app.utils.dataSources.coloredproducts

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.Storefront

/**
 * I Saw It First's other colours: its products share the handle's last segment, which the query
 * names; searched the same way, through the Storefront.
 */
object ISawItFirstColoredProductsDataSource : ColoredProductsDataSourceInterface {

    override fun fetchColoredProducts(
        query: String,
        limit: Int,
        success: (List<Storefront.Product>) -> Unit,
        error: ((Throwable) -> Unit)?
    ): CancellableRequest? =
        ShopifyColoredProductsDataSource.fetchColoredProducts(query, limit, success, error)
}
