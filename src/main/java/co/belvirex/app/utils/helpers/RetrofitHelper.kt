/*
 * Builds Retrofit clients with per-client headers and routes every enqueued call through one
 * private callback, enqueueWith. The runService overloads differ only in parameter names and
 * failure types. Each wraps the caller's callbacks and delegates. JvmName keeps their JVM
 * signatures apart, since they erase to the same function types. enqueueWith decides success or
 * failure from the response and runs the optional finish callback last, on the callback executor
 * set in createClient.
 */
package co.belvirex.app.utils.helpers

import android.os.Handler
import android.os.Looper

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit clients of the REST services the integrations name. Each call builds a new
 * client, so a changed URL or key takes effect on the next request.
 */
object RetrofitHelper {

    private const val AUTHORIZATION = "Authorization"

    /**
     * One base client, built on first use. newBuilder in createClient shares its connection pool
     * and dispatcher with every derived client.
     */
    private val okHttpClient by lazy { OkHttpClient() }

    /**
     * A client for [baseUrl] that sends [headerValue] under [headerName] with every request; a null
     * value sends no header.
     */
    fun createClient(
        baseUrl: String,
        headerValue: String? = null,
        headerName: String = AUTHORIZATION
    ): Retrofit = createClient(baseUrl, listOf(headerName to headerValue))

    /**
     * A client for [baseUrl] that sends each of [headers] (name to value) with every request;
     * headers with a null value are left out.
     */
    fun createClient(baseUrl: String, headers: List<Pair<String, String?>>): Retrofit {
        val client = okHttpClient.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    // header replaces any value of the same name already on the request; a null
                    // value leaves the request untouched.
                    headers.forEach { (name, value) -> value?.let { header(name, it) } }
                }.build()
                chain.proceed(request)
            }
            .build()

        return Retrofit.Builder()
            // Retrofit resolves the services' relative paths against the base URL's last "/".
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread, as Retrofit gives them on Android, also on other hosts.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}

/**
 * Enqueues the call. [success] gets the body of a successful response; [failure] gets the network
 * error, an [HttpException] for an unsuccessful response, or an [IllegalStateException] for a
 * successful response without a body. Both run on the main thread.
 */
fun <T> Call<T>.runService(success: (T) -> Unit = {}, failure: ((Throwable) -> Unit)? = null) {
    // A missing failure callback still goes through enqueueWith, so the error is dropped rather
    // than thrown.
    enqueueWith(success, { failure?.invoke(it) })
}

/**
 * [runService] with an error callback; [onFinishedListener] runs after either callback.
 */
@JvmName("runServiceWithError")
fun <T> Call<T>.runService(
    success: (T) -> Unit,
    error: ((Throwable) -> Unit)?,
    onFinishedListener: (() -> Unit)? = null
) {
    // The lambda adapts the nullable error callback to the non-null parameter that enqueueWith
    // takes.
    enqueueWith(success, { error?.invoke(it) }, onFinishedListener)
}

/**
 * [runService] with handlers; [failureHandler] may be called with null by the caller's own code,
 * and [onFinishedListener] runs after either handler.
 */
@JvmName("runServiceWithHandlers")
fun <T> Call<T>.runService(
    successHandler: (T) -> Unit,
    failureHandler: ((Throwable?) -> Unit)?,
    onFinishedListener: (() -> Unit)? = null
) {
    // enqueueWith always passes a non-null Throwable, so failureHandler never receives null from
    // here.
    enqueueWith(successHandler, { failureHandler?.invoke(it) }, onFinishedListener)
}

/**
 * [runService] with actions; [onFinishedListener] runs after either action.
 */
@JvmName("runServiceWithActions")
fun <T> Call<T>.runService(
    onSuccessAction: (T) -> Unit,
    onErrorAction: (Throwable) -> Unit,
    onFinishedListener: (() -> Unit)? = null
) {
    enqueueWith(onSuccessAction, onErrorAction, onFinishedListener)
}

/**
 * [runService] whose failure callback takes a nullable throwable; [onFinishedListener] runs after
 * either callback.
 */
@JvmName("runServiceWithNullableFailure")
fun <T> Call<T>.runService(
    success: (T) -> Unit,
    onFailure: (Throwable?) -> Unit,
    onFinishedListener: (() -> Unit)? = null
) {
    // A (Throwable?) -> Unit is accepted where (Throwable) -> Unit is expected, so onFailure is
    // passed straight through.
    enqueueWith(success, onFailure, onFinishedListener)
}

/**
 * Runs [call] like [runService]; [onFinishedListener] runs after [onSuccess] or [onError].
 */
fun <T> runService(
    call: Call<T>,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit,
    onFinishedListener: (() -> Unit)? = null
) {
    call.enqueueWith(onSuccess, onError, onFinishedListener)
}

/**
 * Enqueues the call like [runService] and returns it, so that the caller can cancel it.
 */
fun <T> Call<T>.runCall(success: (T) -> Unit, failure: (Throwable?) -> Unit): Call<T> {
    enqueueWith(success, failure)
    // The same Call is returned. A cancelled call reaches onFailure, so failure still runs after a
    // cancel.
    return this
}

private fun <T> Call<T>.enqueueWith(
    success: (T) -> Unit,
    failure: (Throwable) -> Unit,
    onFinished: (() -> Unit)? = null
) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            when {
                // Checked before the body: an error response has a null body, so in the other
                // order a 404 would be reported as an empty body instead of an HttpException.
                !response.isSuccessful -> failure(HttpException(response))
                // Example: a 204 No Content, or a body that Gson reads as null, ends here as a
                // failure rather than a success.
                body == null -> failure(IllegalStateException("Empty response body from ${call.request().url}"))
                else -> success(body)
            }
            // Runs after success or failure alike, so callers can end loading state in one place.
            // An exception thrown by either callback skips it.
            onFinished?.invoke()
        }

        // Network errors, cancellation and Gson conversion errors all arrive here.
        override fun onFailure(call: Call<T>, t: Throwable) {
            failure(t)
            onFinished?.invoke()
        }
    })
}
