/*
 * Keeps the free gift in step with the cart. onCartChanged returns at once and runs update on an
 * IO coroutine. Under a mutex, update finds the gift line by its raw variant id and sums the other
 * lines. It then adds, trims or removes the gift through the cart repository, and posts the
 * removal message for the screens.
 */
package co.belvirex.app.utils.repositories.freegift

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import com.shopify.buy3.Storefront
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The cart's free gift, from the settings' free-gift offer ([FreeGiftOffer]): after each change of
 * the cart, the gift variant joins it (one piece, marked as the free gift) when the other items
 * qualify, and leaves it, with the offer's message, when they no longer do. Without an enabled
 * offer nothing is added or removed.
 */
object FreeGiftRepository : FreeGiftRepositoryInterface {

    /**
     * Posted from the background update, hence postValue.
     */
    override val freeGiftRemovedMessageLiveData = SingleLiveEvent<String>()

    /**
     * Read on every access to offer, so replacing it changes the offer from the next check on.
     */
    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration

    /**
     * Serialises updates, so two quick cart changes cannot both see no gift and add it twice.
     */
    private val mutex = Mutex()

    /**
     * Null unless the offer is enabled and names a variant, which is what makes the non-null
     * assertion further down hold.
     */
    private val offer: FreeGiftOffer?
        get() = belvirexConfiguration.settings?.freeGift?.takeIf { it.enabled && !it.variantId.isNullOrBlank() }

    /** Checks the cart against the offer, away from the caller's thread. */
    fun onCartChanged(cartRepository: CartRepositoryInterface) {
        // Without an offer no coroutine is started at all.
        if (offer == null) return
        CoroutineScope(Dispatchers.IO).launch { update(cartRepository) }
    }

    /** Adds or removes the gift so that the cart follows the offer. */
    suspend fun update(cartRepository: CartRepositoryInterface) = mutex.withLock {
        // Read again inside the lock, because the settings may have changed since onCartChanged
        // checked them.
        val offer = offer ?: return@withLock
        val items = cartRepository.products
        // Only the first line with the gift's variant counts as the gift.
        val gift = items.firstOrNull { RawIdHelper.rawId(it.variant) == offer.variantId }
        // A matching line the person added themselves is marked as the gift too.
        gift?.isFreeGift = true

        // Compared by identity, so only the gift line is left out. Example: a 30 shirt and a 25
        // mug make 55, which against a minimum of "50" qualifies.
        val othersSubtotal = items.filter { it !== gift }
            .fold(BigDecimal.ZERO) { sum, item -> sum + item.getSubtotal() }
        val qualifies = offer.qualifies(othersSubtotal)

        try {
            // Four outcomes: add one piece when the gift is missing; cut a gift of, say, count 3
            // down to 1; remove the gift when the cart no longer qualifies; otherwise leave the
            // cart alone.
            if (qualifies && gift == null) {
                // When the variant cannot be found, nothing is added and the next cart change
                // tries again.
                val variant = findVariant(offer.variantId!!) ?: return@withLock
                cartRepository.addProduct(CartItem(variant.product, variant, 1, isFreeGift = true))
            } else if (qualifies && gift != null && gift.count != 1) {
                cartRepository.replaceCartItem(gift, gift.copy(count = 1, isFreeGift = true))
            } else if (!qualifies && gift != null) {
                cartRepository.removeItem(gift)
                // The message is posted only when the offer has a non-blank one.
                offer.removedMessage?.takeIf { it.isNotBlank() }?.let { freeGiftRemovedMessageLiveData.postValue(it) }
            }
        } catch (e: Exception) {
            // The variant lookup also runs inside this try, so any failure is only logged and the
            // cart keeps whatever state it reached.
            Logger.logError("FreeGiftRepository", "Failed to update the free gift", e)
        }
    }

    /**
     * Turns the callback lookup into a suspend call and converts the raw id to a variant id first;
     * an empty result gives null.
     */
    private suspend fun findVariant(rawVariantId: String): Storefront.ProductVariant? =
        SuspendAsyncHelper.runAsSuspendAsync<List<Storefront.ProductVariant>> { success, error ->
            ShopifyVariantsDataSource.findVariantsById(listOf(RawIdHelper.toVariantId(rawVariantId)), null, success, error)
        }.firstOrNull()
}
