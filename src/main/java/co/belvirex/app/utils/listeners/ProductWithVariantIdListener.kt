/*
 * Single-click callback for rows that carry a product together with the id of its chosen variant.
 */
package co.belvirex.app.utils.listeners

import co.belvirex.app.utils.pokos.ProductWithVariantId

/**
 * Told when a product shown with its chosen variant (favourites, recently viewed) is tapped.
 */
interface ProductWithVariantIdListener {
    fun onProductClicked(productWithVariantId: ProductWithVariantId)
}
