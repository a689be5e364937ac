package co.belvirex.app.models.wishlist.synchronizedwishlistqueue

import co.belvirex.app.models.wishlist.WishlistDataRequest
import co.belvirex.app.utils.enums.WishlistActionRequest
import co.belvirex.app.utils.extensions.removeFirstOrNull
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Wishlist data request queue implementation
 */
class SynchronizedWishlistQueue(private var maxSize: Int = Int.MAX_VALUE) : SynchronizedWishlistQueueInterface {

    /**
     * Inner list
     */
    private val list = ArrayList<WishlistDataRequest>()

    /**
     * Reentrant mutex instance
     */
    private val reentrantLock = ReentrantLock()

    /**
     * Get queue size
     *
     * @return: An int indicating the current queue size
     */
    override fun getSize(): Int = reentrantLock.withLock {
        list.size
    }

    /**
     * Append new data request to the queue
     *
     * @param: element
     * @return: {@code true} if insertion was successful, {@code false}
     * otherwise
     */
    override fun add(element: WishlistDataRequest): Boolean = reentrantLock.withLock {
        // A maxSize of zero or less rejects every insert; the default leaves the queue effectively
        // unbounded.
        val canInsert = list.size < maxSize

        if (canInsert) {
            // ArrayList.add always returns true, so the result reports whether the size check
            // passed.
            list.add(element)
        } else {
            false
        }
    }

    /**
     * Remove a given data request
     *
     * @param wishlistDataRequest: The [WishlistDataRequest] one wants to remove
     */
    override fun remove(wishlistDataRequest: WishlistDataRequest) {
        reentrantLock.withLock {
            // Every equal request is removed, not just the first, so duplicates queued by add
            // disappear together.
            list.removeAll {
                it == wishlistDataRequest
            }
        }
    }

    /**
     * Checks if the current queue contains a given rawVariantId and actionType
     *
     * @param rawVariantId: The product variant id
     * @param actionType: The action type
     *
     * @return [Boolean] indicating whether the queue contains the rawVariantId and actionType
     */
    override fun contains(rawVariantId: String, actionType: WishlistActionRequest): Boolean =
        reentrantLock.withLock {
            // Both the variant id and the action type must match; the same variant queued for
            // another action does not count.
            list.any { it.rawVariantId == rawVariantId && it.actionType == actionType }
        }

    /**
     * Checks if the current queue contains a given rawVariantId
     *
     * @param rawVariantId: The product variant id
     *
     * @return [Boolean] indicating whether the queue contains the rawVariantId
     */
    override fun contains(rawVariantId: String): Boolean =
        reentrantLock.withLock {
            list.any { it.rawVariantId == rawVariantId }
        }

    /**
     * Remove a scheduled data request from the beginning of the queue or null if the queue is empty
     *
     * @return [WishlistDataRequest] or null
     */
    override fun unqueueFirstOrNull(): WishlistDataRequest? = reentrantLock.withLock {
        // Returns null on an empty queue instead of throwing, so callers can drain it in a loop
        // until null.
        list.removeFirstOrNull()
    }

    /**
     * Remove the first [WishlistDataRequest] that matches the rawVariantId.
     *
     * null if the queue is empty or there is no match with the given rawVariantId
     *
     * @return [WishlistDataRequest] or null
     */
    override fun removeOrNull(rawVariantId: String): WishlistDataRequest? = reentrantLock.withLock {
        // Only the oldest match is taken; later requests for the same variant stay queued in
        // order.
        val index = list.indexOfFirst { it.rawVariantId == rawVariantId }
        // The search and the removal run under one lock, so another thread cannot shift the index
        // between them.
        if (index == -1) null else list.removeAt(index)
    }
}
