/*
 * Keeps the cart in one list, guarded by locking on that list. Readers get copies, and the totals
 * are summed from a copy on each read. Every change ends in publish, which saves variant ids with
 * their counts, posts the three LiveData values and notifies the free-gift logic. Items are
 * matched by CartItem's equals.
 */
package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepository
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * The person's cart. Set up at start, after the shop and the currency: the cart left from an
 * earlier run comes back (its variants fetched anew), and a second set-up (a retry, a currency
 * reload) keeps what is in it. Every change is kept in the preferences and checked against the
 * free-gift offer ([FreeGiftRepository]); each add is logged to the analytics clients.
 */
object CartRepository : CartRepositoryInterface {

    /**
     * Set only by initCart and never reset.
     */
    var isInitialized: Boolean = false
        private set

    private val items: MutableList<CartItem> = mutableListOf()

    /**
     * A copy taken under the lock; later changes to the cart do not reach it.
     */
    override val products: List<CartItem>
        get() = synchronized(items) { items.toList() }

    override val subtotal: BigDecimal
        get() = products.fold(BigDecimal.ZERO) { sum, item -> sum + item.getSubtotal() }

    override val itemsCount: Int
        get() = products.sumOf { it.count }

    override val itemsCountLiveData = MutableLiveData(0)

    override val productsLiveData = MutableLiveData<List<CartItem>>(emptyList())

    override val subtotalLiveData = MutableLiveData<BigDecimal>(BigDecimal.ZERO)

    override suspend fun initCart() {
        val saved = PreferencesHelper.cartItems
        // Example: saved {"A": 2, "B": 1} with only A found gives A×2. The publish below then
        // saves {"A": 2}, so B is lost.
        if (products.isEmpty() && saved.isNotEmpty()) {
            val variants = SuspendAsyncHelper.runAsSuspendAsync<List<Storefront.ProductVariant>> { success, error ->
                ShopifyVariantsDataSource.findVariantsById(saved.keys.toList(), null, success, error)
            }
            // The count is read from the saved map by the variant's id string, the same key
            // publish writes; it is 1 when the lookup finds nothing.
            synchronized(items) { variants.forEach { items.add(CartItem(it.product, it, saved[it.id.toString()] ?: 1)) } }
        }
        // These steps run even when nothing was restored, so an empty cart is still posted and
        // saved.
        isInitialized = true
        publish()
    }

    override suspend fun fetchCart() {
        publish()
    }

    override suspend fun addProduct(cartItem: CartItem) {
        synchronized(items) {
            // Example: X×2 already in the cart plus an added X×3 leaves one item, X×5, which is
            // the object already in the list.
            val existing = items.find { it == cartItem }
            if (existing != null) {
                existing.count += cartItem.count
            } else {
                items.add(cartItem)
            }
        }
        publish()
        // Logged after publish, and only for items that are not the free gift.
        if (!cartItem.isFreeGift) AnalyticsHelper.newInstance().logAddedToCart(cartItem.product, cartItem.variant)
    }

    override fun updateItemCount(cartItem: CartItem, count: Int) {
        if (count < 1 || cartItem.isFreeGift) return
        val changed = synchronized(items) {
            // Publishes only when a matching item is found and its count actually changes.
            items.find { it == cartItem }?.takeIf { it.count != count }?.also { it.count = count } != null
        }
        if (changed) publish()
    }

    override fun removeItem(cartItem: CartItem?) {
        if (cartItem == null) return
        val removed = synchronized(items) { items.remove(cartItem) }
        if (removed) publish()
    }

    override fun replaceCartItem(oldItem: CartItem, newItem: CartItem) {
        synchronized(items) {
            val index = items.indexOf(oldItem)
            // This return exits replaceCartItem itself, so nothing is published when oldItem is
            // not in the cart.
            if (index < 0) return
            items.removeAt(index)
            // The new variant may already be in the cart: its count is added there instead.
            val existing = items.find { it == newItem }
            // The search runs after the removal, so a newItem equal to oldItem goes back into
            // oldItem's place. Example: [A×1, B×2] with A replaced by B×1 gives [B×3]; with A
            // replaced by C×1 it gives [C×1, B×2].
            if (existing != null) {
                existing.count += newItem.count
            } else {
                items.add(index, newItem)
            }
        }
        publish()
    }

    /** Empties the cart (its order has been paid). */
    fun clear() {
        synchronized(items) { items.clear() }
        publish()
    }

    /**
     * Saves before posting, and postValue lets any thread publish.
     */
    private fun publish() {
        PreferencesHelper.cartItems = products.associate { it.variant.id.toString() to it.count }
        productsLiveData.postValue(products)
        subtotalLiveData.postValue(subtotal)
        itemsCountLiveData.postValue(itemsCount)
        FreeGiftRepository.onCartChanged(this)
    }
}
