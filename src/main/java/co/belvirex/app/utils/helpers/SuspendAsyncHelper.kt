/*
 * Adapts callback APIs to suspend functions, and suspend blocks back to callbacks. Both suspending
 * forms hand the caller a pair of callbacks that resume one CancellableContinuation. The isActive
 * checks turn callbacks that arrive after cancellation into no-ops instead of failed resumes.
 * coroutineToCallback goes the other way by launching on the main dispatcher.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges callback-style requests and coroutines, in both directions.
 */
object SuspendAsyncHelper {

    /**
     * Starts the request with a success and an error callback and suspends until one of them runs:
     * the value is returned, the error thrown (a bare Throwable as an Exception with its message, so
     * that callers' `catch (e: Exception)` takes it). Only the first callback counts.
     */
    suspend fun <T> runAsSuspendAsync(success: (onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) -> Unit): T =
        suspendCancellableCoroutine { continuation ->
            success(
                { value -> if (continuation.isActive) continuation.resume(value) },
                { error -> if (continuation.isActive) continuation.resumeWithException(error.asException()) }
            )
        }

    /**
     * Like runAsSuspendAsync, and the request is cancelled when the coroutine is.
     */
    suspend fun <T> runCancellableRequestAsSuspendAsync(
        cancellableRequest: (onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) -> CancellableRequest?
    ): T = suspendCancellableCoroutine { continuation ->
        val request = cancellableRequest(
            { value -> if (continuation.isActive) continuation.resume(value) },
            { error -> if (continuation.isActive) continuation.resumeWithException(error.asException()) }
        )
        // A null request is allowed: the coroutine can still be cancelled, but nothing is stopped.
        continuation.invokeOnCancellation { request?.cancel() }
    }

    /**
     * Runs block in a coroutine on the main thread and hands its value to success, or what it
     * threw to failure (dropped when there is no failure callback).
     */
    fun <T> coroutineToCallback(
        block: suspend () -> T,
        success: (T) -> Unit,
        failure: ((Throwable) -> Unit)? = null
    ) {
        // GlobalScope ties the coroutine to no lifecycle, so it runs to the end even after the
        // caller has gone away.
        GlobalScope.launch(Dispatchers.Main) {
            val result = try {
                Result.success(block())
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }
            // success runs outside the try, so an exception it throws is not handed to failure but
            // escapes the coroutine.
            result.fold(success, { throwable -> failure?.invoke(throwable) })
        }
    }

    /**
     * Example: an OutOfMemoryError becomes an Exception with its message and the error as cause;
     * an IOException is returned unchanged.
     */
    private fun Throwable.asException(): Exception = this as? Exception ?: Exception(message, this)
}

