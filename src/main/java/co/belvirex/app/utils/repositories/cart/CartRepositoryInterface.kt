package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData
import co.belvirex.app.models.cart.CartItem
import java.math.BigDecimal

interface CartRepositoryInterface {

    /** The cart's items, in the order they were added. */
    val products: List<CartItem>

    /** The sum of the items' subtotals (price times count). */
    val subtotal: BigDecimal

    /** The number of pieces in the cart (the items' counts added up). */
    val itemsCount: Int

    /** [itemsCount], for the screens that show it (the cart icon's badge). */
    val itemsCountLiveData: LiveData<Int>

    suspend fun initCart()
}
