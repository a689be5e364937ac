/*
 * Wraps a Retrofit call of any response type behind the shared cancel interface.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import retrofit2.Call

/**
 * A Retrofit call as a [CancellableRequest].
 */
class CancellableRetrofitCallAdapter(private val call: Call<*>) : CancellableRequest {
    override fun cancel() {
        call.cancel()
    }
}
