/*
 * Fixed set of checkout creation failures, each a subclass carrying its own log tag and message.
 * Because the class is sealed, a when over them can be exhaustive. The two throttle cases share
 * one tag and the other three share another.
 */
package co.belvirex.app.utils.sealeds

/**
 * Why a checkout could not be created; tag and message go to the log.
 */
sealed class CheckoutCreationException(val tag: String, override val message: String) : Exception(message) {
    /** The store throttles checkouts; creation is being retried. */
    class CheckoutThrottleStarted : CheckoutCreationException("Checkout Throttle", "Checkout creation is throttled, retrying")

    /** The store kept throttling until the retries ran out. */
    class CheckoutThrottleTimedOut : CheckoutCreationException("Checkout Throttle", "Checkout creation stayed throttled")

    class NetworkUnreachableException : CheckoutCreationException("Checkout Creation", "The network is unreachable")

    class CallCanceledError : CheckoutCreationException("Checkout Creation", "The checkout request was cancelled")

    class GenericException : CheckoutCreationException("Checkout Creation", "The checkout could not be created")
}
