/*
 * Bundles one pending wishlist Retrofit call with the variant id and action it concerns and
 * optional result callbacks. The call is exposed for cancellation through cancellableRequest and
 * started by startRequestAndDoOnFinished, which sends its outcome to those callbacks.
 */
package co.belvirex.app.models.wishlist

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.WishlistActionRequest
import co.belvirex.app.utils.exceptions.CallCanceledException
import co.belvirex.app.utils.exceptions.WishlistUpdateAlreadyRequestedException
import co.belvirex.app.utils.helpers.runService
import retrofit2.Call

data class WishlistDataRequest(val rawVariantId: String,
                               val actionType: WishlistActionRequest,
                               private val call: Call<WishlistResponse>,
                               val onSuccess: ((Wishlist?) -> Unit)?,
                               val onError: ((Throwable) -> Unit)?) {

    /**
     * Built on the same call object that startRequestAndDoOnFinished hands to runService.
     */
    val cancellableRequest: CancellableRequest = CancellableCallAdapter(call)

    /**
     * onFinished goes to runService as its finish listener, apart from the success and error
     * paths.
     */
    fun startRequestAndDoOnFinished(onFinished: () -> Unit) {
        runService(call,
                onSuccess = { result ->
                    this.onSuccess?.invoke(result.wishlist)
                },
                onError = {
                    // Cancelled or already requested updates are not reported as errors
                    if (it !is CallCanceledException && it !is WishlistUpdateAlreadyRequestedException) {
                        onError?.invoke(it)
                    }
                },
                onFinishedListener = { onFinished() }
        )
    }
}
