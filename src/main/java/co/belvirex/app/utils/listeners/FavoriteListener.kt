/*
 * Click callbacks for a favourites list: one for an item, carried with its variant, and one for
 * share.
 */
package co.belvirex.app.utils.listeners

import co.belvirex.app.utils.pokos.ProductWithVariantId

/**
 * Told when a favourite product or the share button is tapped.
 */
interface FavoriteListener {
    fun onItemClick(product: ProductWithVariantId)
    fun onShareClick()
}
