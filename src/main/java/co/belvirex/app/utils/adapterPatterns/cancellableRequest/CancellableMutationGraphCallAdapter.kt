/*
 * Puts Storefront mutation calls beside other requests under the shared cancel interface.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import com.shopify.buy3.MutationGraphCall

/**
 * Cancels a Storefront mutation call; a null call (no client yet) makes cancel do nothing.
 */
class CancellableMutationGraphCallAdapter(private val call: MutationGraphCall?) : CancellableRequest {
    override fun cancel() {
        call?.cancel()
    }
}
