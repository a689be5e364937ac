/*
 * Wraps an Algolia search request so callers can stop it through the common cancel interface.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import com.algolia.search.saas.Request

/**
 * An Algolia search as a [CancellableRequest].
 */
class CancellableAlgoliaRequestAdapter(private val request: Request) : CancellableRequest {
    override fun cancel() {
        request.cancel()
    }
}
