package co.belvirex.app.utils.pokos

import co.belvirex.app.models.cart.CartItem

/**
 * The checkout couldn't be paid: these items of the cart are out of stock (or not in the amount
 * asked for).
 */
class OutOfStockError(
    val products: List<CartItem>,
    override val message: String? = null
) : Exception(message)
