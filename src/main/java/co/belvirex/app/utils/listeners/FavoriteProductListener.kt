/*
 * Lets a list pass a favourite toggle, with the product and its exact variant, to the code that
 * saves it.
 */
package co.belvirex.app.utils.listeners

import com.shopify.buy3.Storefront

/**
 * Told when a product's favourite button is toggled in a list: [markAsFavorite] is the new state.
 */
interface FavoriteProductListener {
    fun onFavoriteClicked(
        markAsFavorite: Boolean,
        product: Storefront.Product,
        productVariant: Storefront.ProductVariant
    )
}
