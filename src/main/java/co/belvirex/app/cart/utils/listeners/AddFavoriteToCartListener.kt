/*
 * A single callback that receives the whole tapped item, including its isChecked state.
 */
package co.belvirex.app.cart.utils.listeners

import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem

/**
 * Told which favourite was tapped on the add-favourites-to-cart screen.
 */
interface AddFavoriteToCartListener {
    fun onItemClicked(item: AddFavoriteToCartViewItem)
}
