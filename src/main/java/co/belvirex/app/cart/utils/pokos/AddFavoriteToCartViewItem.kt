package co.belvirex.app.cart.utils.pokos

import co.belvirex.app.utils.pokos.ProductWithVariantId

/**
 * A favourite on the add-favourites-to-cart screen, checked when it is to go into the cart.
 */
class AddFavoriteToCartViewItem(
    val productWithVariantId: ProductWithVariantId,
    var isChecked: Boolean = false
)
