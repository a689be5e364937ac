/*
 * Queues wishlist add and remove calls per product variant and limits how many run at once. Both
 * public actions go through addDataRequest, which under a lock rejects a repeat of the same
 * variant and action and cancels any other request for that variant. It then builds a request
 * through the factory and either starts it in the processing queue or parks it in the waiting
 * queue. A finished request frees its slot and the next waiting one is tried.
 */
package co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper

import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistDataRequest
import co.belvirex.app.models.wishlist.WishlistResponse
import co.belvirex.app.models.wishlist.synchronizedwishlistqueue.SynchronizedWishlistQueue
import co.belvirex.app.models.wishlist.synchronizedwishlistqueue.SynchronizedWishlistQueueInterface
import co.belvirex.app.utils.enums.WishlistActionRequest
import co.belvirex.app.utils.exceptions.WishlistUpdateAlreadyRequestedException
import co.belvirex.app.utils.helpers.wishlistdatarequestfactoryhelper.WishlistDataRequestFactory
import co.belvirex.app.utils.helpers.wishlistdatarequestfactoryhelper.WishlistDataRequestFactoryInterface
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import retrofit2.Call

open class WishlistNetworkRequestHelper(
    private val maxProcessingRequests: Int = 5,
    private val processingQueue: SynchronizedWishlistQueueInterface = SynchronizedWishlistQueue(maxProcessingRequests),
    private val waitingQueue: SynchronizedWishlistQueueInterface = SynchronizedWishlistQueue(),
    private val wishlistDataRequestFactory: WishlistDataRequestFactoryInterface = WishlistDataRequestFactory()
) : WishlistNetworkRequestHelperInterface {

    /**
     * Makes the duplicate check, cancel and enqueue in addDataRequest one step for concurrent
     * callers.
     */
    private val reentrantLock = ReentrantLock()

    override fun addVariantToWishlist(
        rawVariantId: String,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        addDataRequest(rawVariantId, WishlistActionRequest.ADD_TO_WISHLIST, call, onSuccess, onError)
    }

    override fun removeVariantIdFromWishlist(
        rawVariantId: String,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        addDataRequest(rawVariantId, WishlistActionRequest.REMOVE_FROM_WISHLIST, call, onSuccess, onError)
    }

    override fun cancelRequest(rawVariantId: String) {
        // Only a request in the processing queue has its cancellableRequest cancelled; a waiting
        // one is just dropped, since it was never started.
        processingQueue.removeOrNull(rawVariantId)?.apply { cancellableRequest?.cancel() }
        waitingQueue.removeOrNull(rawVariantId)
    }

    private fun addDataRequest(
        rawVariantId: String,
        actionType: WishlistActionRequest,
        call: Call<WishlistResponse>,
        onSuccess: ((Wishlist?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        reentrantLock.withLock {
            // If the same variant and action are already queued or running, onError gets
            // WishlistUpdateAlreadyRequestedException and the new call is not used.
            if (checkIfRequestExists(rawVariantId, actionType)) {
                onError?.invoke(WishlistUpdateAlreadyRequestedException())
                return
            }
            // Another action on the same variant, e.g. a pending ADD_TO_WISHLIST when
            // REMOVE_FROM_WISHLIST arrives, is cancelled so only the latest one is sent.
            cancelRequest(rawVariantId)
            runRequestOrAddToWaitingQueue(wishlistDataRequestFactory.build(rawVariantId, actionType, call, onSuccess, onError))
        }
    }

    private fun runRequestOrAddToWaitingQueue(wishlistDataRequest: WishlistDataRequest) {
        // When add returns false the processing queue refused the request, so it waits; otherwise
        // it starts at once.
        if (processingQueue.add(wishlistDataRequest)) {
            wishlistDataRequest.startRequestAndDoOnFinished {
                // Frees the processing slot before the next waiting request is tried.
                processingQueue.remove(wishlistDataRequest)
                startNextInTheWaitingQueue()
            }
        }
        else {
            waitingQueue.add(wishlistDataRequest)
        }
    }

    private fun startNextInTheWaitingQueue() {
        // If the processing queue still refuses it, the request goes back into the waiting queue.
        waitingQueue.unqueueFirstOrNull()?.apply { runRequestOrAddToWaitingQueue(this) }
    }

    private fun checkIfRequestExists(rawVariantId: String, actionType: WishlistActionRequest) =
        processingQueue.contains(rawVariantId, actionType) || waitingQueue.contains(rawVariantId, actionType)
}
