/*
 * Each option pairs a string resource for its menu title with a Storefront sort key and a reverse
 * flag, which defaults to false. Reversing gives the opposite order of the same key: PRICE
 * ascending is low to high, PRICE reversed is high to low, and CREATED reversed puts the newest
 * first.
 */
package co.belvirex.app.collection.utils.enums

import androidx.annotation.StringRes
import co.belvirex.app.R
import com.shopify.buy3.Storefront

/** The sort orders a collection offers when the Storefront API sorts it, in menu order. */
enum class ShopifySortOptionType(
    @StringRes val title: Int,
    val sortKey: Storefront.ProductCollectionSortKeys,
    val isReverse: Boolean = false
) {
    FEATURED(R.string.sort_featured, Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT),
    BEST_SELLING(R.string.sort_best_selling, Storefront.ProductCollectionSortKeys.BEST_SELLING),
    NEWEST(R.string.sort_newest, Storefront.ProductCollectionSortKeys.CREATED, true),
    PRICE_LOW_TO_HIGH(R.string.sort_price_low_to_high, Storefront.ProductCollectionSortKeys.PRICE),
    PRICE_HIGH_TO_LOW(R.string.sort_price_high_to_low, Storefront.ProductCollectionSortKeys.PRICE, true),
    TITLE_A_Z(R.string.sort_title_a_z, Storefront.ProductCollectionSortKeys.TITLE),
    TITLE_Z_A(R.string.sort_title_z_a, Storefront.ProductCollectionSortKeys.TITLE, true)
}
