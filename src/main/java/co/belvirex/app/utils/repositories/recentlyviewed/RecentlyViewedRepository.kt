/*
 * Keeps a list of products a logged-in user has viewed, stored through PreferencesHelper, with the
 * newest first, one entry per product id and at most 20 entries. getItems reads the stored ids and
 * turns them into products through ShopifyProductsDataSource.
 */
package co.belvirex.app.utils.repositories.recentlyviewed

import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.extensions.removeLast
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.user.UserRepository

import com.shopify.buy3.Storefront

object RecentlyViewedRepository : RecentlyViewedRepositoryInterface {

    private var recentlyViewedItems: List<RecentlyViewedItem>
        get() = PreferencesHelper.recentlyViewedItems
        set(value) { PreferencesHelper.recentlyViewedItems = value }

    override fun saveItem(product: Storefront.Product) {
        // Nothing is stored for guests, so the stored list only grows while a user is logged in.
        if (!UserRepository.isUserLoggedIn) return

        val rawProductId = RawIdHelper.rawId(product)
        val item = RecentlyViewedItem(rawProductId, System.currentTimeMillis())

        val cappedList = recentlyViewedItems.toMutableList()
        // Removing any earlier entry first means viewing a product again moves it to the front
        // with a fresh timestamp instead of adding a duplicate.
        cappedList.removeAll { it.fullProductId == item.fullProductId }
        cappedList.addAsFirst(item)

        // Cap the list at a max of 20 items
        if (cappedList.size > 20) cappedList.removeLast()

        // The list is changed on a copy, and only this assignment writes it back through the
        // setter to PreferencesHelper.
        recentlyViewedItems = cappedList
    }

    override fun getItems(
        success: (List<ProductWithVariantId>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // The ids keep the stored order, newest first. Unlike saveItem, this does not check
        // whether a user is logged in.
        val productIds = recentlyViewedItems.map { recentlyViewedItem -> recentlyViewedItem.fullProductId }

        // Each product is wrapped with a null variant id.
        ShopifyProductsDataSource.findProductsById(productIds, { products -> success(products.map { ProductWithVariantId(it, null) }) }, failure)
    }
}
