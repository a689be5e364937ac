/*
 * Models favorites rows as a single Share header or a product Item, each tagged with its adapter
 * view type.
 */
package co.belvirex.app.favorite.utils.sealeds

import co.belvirex.app.utils.pokos.ProductWithVariantId

sealed class FavoriteItem(
    val viewType: Int
) {

    companion object{
        const val SHARE = 0
        const val ITEM = 1
    }

    object Share : FavoriteItem(SHARE)

    data class Item(val product: ProductWithVariantId): FavoriteItem(ITEM)
}
