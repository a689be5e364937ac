/*
 * Adapts a Storefront query result for the success callback, handing it the shop's product items.
 */
package co.belvirex.app.search.utils.datasources.search

import co.belvirex.app.utils.extensions.shopify.getLastProductCursor
import co.belvirex.app.utils.extensions.shopify.getProductsItems

import com.shopify.buy3.Storefront

internal class ShopifySearchProductsCallback(
    private val success: (List<Storefront.Product>, Boolean?) -> Unit
) : Function1<Storefront.QueryRoot, Unit> {

    /**
     * Passes null as the next-page flag
     */
    override fun invoke(it: Storefront.QueryRoot) {
        // The shop's last product cursor is saved to the shared ShopifySearchDataSource.cursor
        // before success runs, so code inside the callback already sees the new cursor.
        it.shop.let { shop ->
            ShopifySearchDataSource.cursor = shop.getLastProductCursor()

            success(
                shop.getProductsItems(),
                null
            )
        }
    }
}
