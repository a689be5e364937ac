package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import java.math.BigDecimal

/**
 * The person's cart. Set up at start, after the shop and the currency: the cart starts empty in
 * each process, and a second set-up (a retry, a currency reload) keeps what is in it.
 */
object CartRepository : CartRepositoryInterface {

    var isInitialized: Boolean = false
        private set

    private val items: MutableList<CartItem> = mutableListOf()

    override val products: List<CartItem>
        get() = items.toList()

    override val subtotal: BigDecimal
        get() = items.fold(BigDecimal.ZERO) { sum, item -> sum + item.getSubtotal() }

    override val itemsCount: Int
        get() = items.sumOf { it.count }

    override val itemsCountLiveData = MutableLiveData(0)

    override suspend fun initCart() {
        isInitialized = true
        itemsCountLiveData.postValue(itemsCount)
    }
}
