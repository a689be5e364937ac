/*
 * The single operation shared by all the request adapters in this package.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

/**
 * A request in flight that its caller can cancel, whatever library runs it.
 */
interface CancellableRequest {
    fun cancel()
}
