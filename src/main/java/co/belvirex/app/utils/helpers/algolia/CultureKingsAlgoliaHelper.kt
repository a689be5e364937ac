/*
 * Fetches the products search index and remembers it. getCustomIndex answers synchronously,
 * calling exactly one of its callbacks before it returns, and keeps a found index in customIndex
 * for later reads. The collection only appears in the error message, so every collection gets the
 * same index.
 */
package co.belvirex.app.utils.helpers.algolia

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import com.algolia.search.saas.Index
import com.shopify.buy3.Storefront

/**
 * Culture Kings' products index, looked up once and then kept in [customIndex].
 */
class CultureKingsAlgoliaHelper {

    /**
     * Set only by a successful lookup; a failed lookup leaves the earlier index in place.
     */
    var customIndex: Index? = null
        private set

    /**
     * Looks up the products index for the [collection]'s searches: answers at once, and the
     * returned request has nothing left to cancel.
     */
    fun getCustomIndex(
        collection: Storefront.Collection?,
        success: (Index) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest {
        // A new Index built from the current settings each time. It is null when no Algolia
        // integration is enabled or the integration lacks its id, key or index name.
        val index = AlgoliaClientHelper.newProductSearchIndex
        if (index != null) {
            customIndex = index
            success(index)
        } else {
            failure(Exception("No Algolia index for collection ${collection?.handle}"))
        }
        // The callbacks have already run by now, so cancel has nothing to do.
        return object : CancellableRequest {
            override fun cancel() = Unit
        }
    }
}
