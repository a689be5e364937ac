/*
 * The query counterpart of the mutation adapter, so Storefront reads can be cancelled alongside
 * other requests.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import com.shopify.buy3.QueryGraphCall

/**
 * Cancels a Storefront query call; a null call (no client yet) makes cancel do nothing.
 */
class CancellableQueryGraphCallAdapter(private val call: QueryGraphCall?) : CancellableRequest {
    override fun cancel() {
        call?.cancel()
    }
}
