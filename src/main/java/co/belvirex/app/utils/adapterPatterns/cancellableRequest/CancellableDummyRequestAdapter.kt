/*
 * Lets code that keeps a CancellableRequest hold one when nothing was sent.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

/**
 * A request that was never sent: cancelling it does nothing.
 */
class CancellableDummyRequestAdapter : CancellableRequest {
    override fun cancel() = Unit
}
