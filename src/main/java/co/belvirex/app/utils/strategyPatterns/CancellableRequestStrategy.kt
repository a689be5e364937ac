/*
 * One CancellableRequest handed out for a multi-step operation. cancel reaches only the request
 * held at that moment and does nothing while the field is null.
 */
package co.belvirex.app.utils.strategyPatterns

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

/**
 * A request made of steps: [cancellableRequest] is the step in flight, replaced as each step
 * starts, so cancelling cancels whichever step is running.
 */
class CancellableRequestStrategy(var cancellableRequest: CancellableRequest? = null) : CancellableRequest {
    override fun cancel() {
        cancellableRequest?.cancel()
    }
}
