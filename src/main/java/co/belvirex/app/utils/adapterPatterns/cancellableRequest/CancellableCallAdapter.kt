/*
 * Wraps any Retrofit call so that cancel stops it, whatever its response type.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import retrofit2.Call

/**
 * A Retrofit call as a [CancellableRequest].
 */
class CancellableCallAdapter(private val call: Call<*>) : CancellableRequest {
    override fun cancel() {
        call.cancel()
    }
}
