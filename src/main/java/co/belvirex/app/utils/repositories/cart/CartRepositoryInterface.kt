package co.belvirex.app.utils.repositories.cart

import co.belvirex.app.models.cart.CartItem
import java.math.BigDecimal

interface CartRepositoryInterface {

    /** The cart's items, in the order they were added. */
    val products: List<CartItem>

    /** The sum of the items' subtotals (price times count). */
    val subtotal: BigDecimal

    /** The number of pieces in the cart (the items' counts added up). */
    val itemsCount: Int

    suspend fun initCart()
}
