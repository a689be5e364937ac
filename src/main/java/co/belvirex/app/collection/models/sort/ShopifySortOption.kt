/*
 * Carries a Storefront product sort key and a reverse-order flag beneath the display name that
 * BaseSortOption keeps.
 */
package co.belvirex.app.collection.models.sort

import co.belvirex.app.models.sort.BaseSortOption
import com.shopify.buy3.Storefront

class ShopifySortOption(
    sortName: String,
    val sortKey: Storefront.ProductCollectionSortKeys,
    val isReverse: Boolean = false
): BaseSortOption(sortName)
