/*
 * Groups requests so that one cancel reaches all of them.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

/**
 * Several requests cancelled as one.
 */
class MultipleCancellableRequestsAdapter : CancellableRequest {

    private var requests: List<CancellableRequest?> = emptyList()

    /**
     * Replaces the held requests rather than adding to them; null entries are kept and skipped on
     * cancel.
     */
    fun setRequests(vararg requests: CancellableRequest?) {
        this.requests = requests.toList()
    }

    override fun cancel() {
        requests.forEach { it?.cancel() }
    }
}
