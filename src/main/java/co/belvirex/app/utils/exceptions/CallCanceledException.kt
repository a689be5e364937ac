package co.belvirex.app.utils.exceptions

/**
 * Reports a request that ended because it was cancelled; callers drop it without showing an error.
 */
class CallCanceledException : Exception("Call canceled")
