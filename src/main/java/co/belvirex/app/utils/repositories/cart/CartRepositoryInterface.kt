/*
 * The cart's contract: plain reads of its items and totals, LiveData copies for the screens, and
 * the calls that change the cart.
 */
package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData
import co.belvirex.app.models.cart.CartItem
import java.math.BigDecimal

/**
 * Implemented by CartRepository, which computes the totals from products on every read.
 */
interface CartRepositoryInterface {

    /** The cart's items, in the order they were added. */
    val products: List<CartItem>

    /** The sum of the items' subtotals (price times count). */
    val subtotal: BigDecimal

    /** The number of pieces in the cart (the items' counts added up). */
    val itemsCount: Int

    /** [itemsCount], for the screens that show it (the cart icon's badge). */
    val itemsCountLiveData: LiveData<Int>

    /** [products], for the cart screen. */
    val productsLiveData: LiveData<List<CartItem>>

    /** [subtotal], for the cart screen. */
    val subtotalLiveData: LiveData<BigDecimal>

    /**
     * Restores the cart saved by an earlier run if the cart is still empty, then posts its
     * contents. Items whose variant is not found again are dropped, and the cart is marked as set
     * up either way.
     */
    suspend fun initCart()

    /** Sends the cart's current contents to the screens that show it. */
    suspend fun fetchCart()

    /** Adds the item; the same variant already in the cart gets the item's count added to it. */
    suspend fun addProduct(cartItem: CartItem)

    /**
     * Sets the item's count; counts below one and the free gift's count (always one) are left as
     * they are (an item leaves the cart by [removeItem]).
     */
    fun updateItemCount(cartItem: CartItem, count: Int)

    /** Takes the item out of the cart; nothing happens for null or an item not in it. */
    fun removeItem(cartItem: CartItem?)

    /** Puts newItem in oldItem's place (e.g. another variant of the same product). */
    fun replaceCartItem(oldItem: CartItem, newItem: CartItem)
}
