/*
 * Declares a wishlist request queue whose implementations must stay consistent across threads.
 * Requests can be found and taken out either as whole objects or by their raw variant id, with or
 * without the action type.
 */
package co.belvirex.app.models.wishlist.synchronizedwishlistqueue

import co.belvirex.app.models.wishlist.WishlistDataRequest
import co.belvirex.app.utils.enums.WishlistActionRequest

/**
 * A thread-safe queue of wishlist requests.
 */
interface SynchronizedWishlistQueueInterface {
    fun getSize(): Int
    fun add(element: WishlistDataRequest): Boolean
    fun remove(wishlistDataRequest: WishlistDataRequest)
    fun contains(rawVariantId: String, actionType: WishlistActionRequest): Boolean
    fun contains(rawVariantId: String): Boolean
    fun unqueueFirstOrNull(): WishlistDataRequest?
    fun removeOrNull(rawVariantId: String): WishlistDataRequest?
}
