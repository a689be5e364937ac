/*
 * Declares how the store's Storefront Shop object is fetched, with the result or an Exception
 * delivered through callbacks.
 */
package co.belvirex.app.utils.dataSources.shopify.shop

import com.shopify.buy3.Storefront

interface ShopDataSourceInterface {
    fun fetchShop(success: ((Storefront.Shop) -> Unit), failure: ((Exception) -> Unit))
}
