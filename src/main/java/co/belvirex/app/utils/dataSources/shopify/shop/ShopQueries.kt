/*
 * Builds the Storefront root query that asks for the shop, with its returned fields set by the
 * fragmentForShop extension.
 */
package co.belvirex.app.utils.dataSources.shopify.shop

import co.belvirex.app.utils.extensions.fragmentForShop

import com.shopify.buy3.Storefront

object ShopQueries {

    /** Fetches the shop data for this store */
    fun fetchShopQuery(): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.shop {
                it.fragmentForShop()
            }
        }
    }
}
