/*
 * Fetches the store's shop record with the query from ShopQueries and passes it to the success
 * callback, while errors go to the failure callback unchanged.
 */
package co.belvirex.app.utils.dataSources.shopify.shop

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper

import com.shopify.buy3.Storefront

object ShopDataSource : ShopDataSourceInterface {

    override fun fetchShop(success: ((Storefront.Shop) -> Unit), failure: ((Exception) -> Unit)) {
        ShopifyHelper.observableCall(
            ShopQueries.fetchShopQuery(),
            { queryRoot ->
                val shop = queryRoot.shop

                success(shop)
            },
            failure
        )
    }
}
