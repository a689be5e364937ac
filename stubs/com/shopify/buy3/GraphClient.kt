// Stand-in for the Shopify Buy SDK's GraphClient and its calls (QueryGraphCall, MutationGraphCall), written from the app's calls.
package com.shopify.buy3

import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.graphql.support.AbstractResponse
import com.shopify.graphql.support.TopLevelResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Posts the app's Storefront queries as {"query": text} to the store's GraphQL endpoint with its
 * access token. The endpoint is https://<shopDomain>/api/graphql unless the system property
 * `shopify.storefront.url` is set, which is then used as it is.
 */
class GraphClient private constructor(
    internal val endpoint: String,
    internal val accessToken: String,
    internal val httpClient: OkHttpClient,
    internal val cache: HttpCache?,
    internal val defaultCachePolicy: HttpCachePolicy
) {
    fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall =
        RealQueryGraphCall(this, query.toString(), defaultCachePolicy)

    fun mutateGraph(query: Storefront.MutationQuery): MutationGraphCall =
        RealMutationGraphCall(this, query.toString())

    /**
     * Only the HTTP cache can be set here; the library's builder also takes an OkHttpClient, while
     * build always creates a plain one.
     */
    class Builder internal constructor() {
        internal var cacheDir: File? = null
        internal var cacheConfig = HttpCacheConfig()

        fun httpCache(cacheDir: File, configure: HttpCacheConfig.() -> Unit = {}) {
            this.cacheDir = cacheDir
            cacheConfig = HttpCacheConfig().apply(configure)
        }
    }

    class HttpCacheConfig {
        var cacheMaxSizeBytes: Long = 10L * 1024 * 1024
        var defaultCachePolicy: HttpCachePolicy = HttpCachePolicy.Default.NETWORK_ONLY
    }

    companion object {
        const val ENDPOINT_PROPERTY = "shopify.storefront.url"

        fun build(context: Context, shopDomain: String, accessToken: String, configure: Builder.() -> Unit = {}): GraphClient {
            val builder = Builder().apply(configure)
            // The library's default endpoint also carries the Storefront API version in its path;
            // this one does not.
            val endpoint = System.getProperty(ENDPOINT_PROPERTY)?.takeIf { it.isNotBlank() } ?: "https://$shopDomain/api/graphql"
            val cache = builder.cacheDir?.let { HttpCache(File(it, "shopify-graph"), builder.cacheConfig.cacheMaxSizeBytes) }
            val policy = if (cache != null) builder.cacheConfig.defaultCachePolicy else HttpCachePolicy.Default.NETWORK_ONLY
            return GraphClient(endpoint, accessToken, OkHttpClient(), cache, policy)
        }
    }
}

/** An answer on its way; enqueue runs it off the calling thread. */
interface GraphCall<T> {
    /**
     * Calls here can only be enqueued; the library's calls can also be run blocking with execute()
     * and copied with clone().
     */
    val isCanceled: Boolean

    fun cancel()

    /**
     * Sends the call; `callback` gets the result on OkHttp's thread, or through `callbackHandler`
     * when one is given. With a retry handler, results it asks to retry are not delivered: the
     * call is sent again after the handler's delay, and the last result is delivered.
     */
    fun enqueue(
        callbackHandler: Handler? = null,
        retryHandler: RetryHandler<T>? = null,
        callback: (GraphCallResult<T>) -> Unit
    ): GraphCall<T>
}

interface QueryGraphCall : GraphCall<Storefront.QueryRoot> {
    fun cachePolicy(httpCachePolicy: HttpCachePolicy): QueryGraphCall
}

interface MutationGraphCall : GraphCall<Storefront.Mutation>

private val retryScheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
    Thread(runnable, "GraphClient retry").apply { isDaemon = true }
}

private abstract class RealGraphCall<T : AbstractResponse<T>>(
    val client: GraphClient,
    val queryText: String
) : GraphCall<T> {
    @Volatile
    override var isCanceled = false
    @Volatile
    private var httpCall: Call? = null

    abstract fun parse(data: JsonObject): T

    /** Cache policy of this call; null sends it without the cache (mutations). */
    open val policy: HttpCachePolicy? get() = null

    override fun cancel() {
        isCanceled = true
        httpCall?.cancel()
    }

    override fun enqueue(
        callbackHandler: Handler?,
        retryHandler: RetryHandler<T>?,
        callback: (GraphCallResult<T>) -> Unit
    ): GraphCall<T> {
        attempt(0, retryHandler) { answer ->
            // A call cancelled before its answer is handed over gets the cancel error instead.
            val result = { if (isCanceled) GraphCallResult.Failure(GraphError.CallCanceledError()) else answer }
            if (callbackHandler != null) callbackHandler.post { callback(result()) } else callback(result())
        }
        return this
    }

    private fun attempt(retry: Int, retryHandler: RetryHandler<T>?, deliver: (GraphCallResult<T>) -> Unit) {
        fetch { result ->
            val delay = if (isCanceled || retryHandler == null) -1 else retryHandler.delayBeforeRetry(retry, result)
            if (delay < 0) {
                deliver(result)
            } else {
                retryScheduler.schedule({
                    if (isCanceled) deliver(GraphCallResult.Failure(GraphError.CallCanceledError()))
                    else attempt(retry + 1, retryHandler, deliver)
                }, delay, TimeUnit.MILLISECONDS)
            }
        }
    }

    /** One attempt, through the cache as the policy says. */
    private fun fetch(done: (GraphCallResult<T>) -> Unit) {
        if (isCanceled) return done(GraphCallResult.Failure(GraphError.CallCanceledError()))
        val cache = client.cache
        val policy = policy
        if (cache == null || policy == null) return post { done(it) }
        val cached = { cache.read(queryText, policy.expireTimeoutMs)?.let { toResult(it) } }
        when (policy.strategy) {
            HttpCachePolicy.FetchStrategy.CACHE_ONLY ->
                done(cached() ?: GraphCallResult.Failure(GraphError.HttpError(504, "Not in the cache")))
            HttpCachePolicy.FetchStrategy.CACHE_FIRST -> cached()?.let(done) ?: post(cache, done)
            HttpCachePolicy.FetchStrategy.NETWORK_ONLY -> post(cache, done)
            HttpCachePolicy.FetchStrategy.NETWORK_FIRST -> post(cache) { result ->
                done(if (result is GraphCallResult.Failure) cached() ?: result else result)
            }
        }
    }

    /** Posts the query; a complete answer without errors is written to `cache`. */
    private fun post(cache: HttpCache? = null, done: (GraphCallResult<T>) -> Unit) {
        val body = JsonObject().apply { addProperty("query", queryText) }.toString()
        val request = Request.Builder()
            .url(client.endpoint)
            .header("X-Shopify-Storefront-Access-Token", client.accessToken)
            .header("Accept", "application/json")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        val call = client.httpClient.newCall(request)
        httpCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                done(GraphCallResult.Failure(if (isCanceled) GraphError.CallCanceledError() else GraphError.NetworkError(e.message, e)))
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use {
                        val text = it.body?.string().orEmpty()
                        if (!it.isSuccessful) {
                            GraphCallResult.Failure(GraphError.HttpError(it.code, it.message))
                        } else {
                            toResult(text).also { parsed ->
                                if (parsed is GraphCallResult.Success && !parsed.response.hasErrors) cache?.write(queryText, text)
                            }
                        }
                    }
                } catch (e: IOException) {
                    GraphCallResult.Failure(GraphError.NetworkError(e.message, e))
                }
                done(if (isCanceled) GraphCallResult.Failure(GraphError.CallCanceledError()) else result)
            }
        })
    }

    private fun toResult(text: String): GraphCallResult<T> = try {
        val top = TopLevelResponse(JsonParser.parseString(text).asJsonObject)
        GraphCallResult.Success(GraphResponse(top.data?.let { parse(it) }, top.errors))
    } catch (e: Exception) {
        GraphCallResult.Failure(GraphError.ParseError("Unreadable answer: ${e.message}", e))
    }
}

private class RealQueryGraphCall(
    client: GraphClient,
    queryText: String,
    private var cachePolicy: HttpCachePolicy
) : RealGraphCall<Storefront.QueryRoot>(client, queryText), QueryGraphCall {
    override val policy: HttpCachePolicy get() = cachePolicy

    override fun parse(data: JsonObject) = Storefront.QueryRoot(data)

    override fun cachePolicy(httpCachePolicy: HttpCachePolicy): QueryGraphCall {
        cachePolicy = httpCachePolicy
        return this
    }
}

private class RealMutationGraphCall(client: GraphClient, queryText: String) :
    RealGraphCall<Storefront.Mutation>(client, queryText), MutationGraphCall {
    override fun parse(data: JsonObject) = Storefront.Mutation(data)
}

/** Answers kept as files named by their query's hash, the oldest dropped past `maxSizeBytes`. */
internal class HttpCache(private val dir: File, private val maxSizeBytes: Long) {
    private fun file(query: String): File {
        val digest = MessageDigest.getInstance("SHA-256").digest(query.toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }

    /** The cached answer to `query`, unless older than `expireMs` (0: no age limit). */
    @Synchronized
    fun read(query: String, expireMs: Long): String? {
        val f = file(query)
        if (!f.isFile) return null
        if (expireMs > 0 && System.currentTimeMillis() - f.lastModified() > expireMs) return null
        return try { f.readText() } catch (e: IOException) { null }
    }

    @Synchronized
    fun write(query: String, answer: String) {
        try {
            dir.mkdirs()
            file(query).writeText(answer)
            val files = dir.listFiles().orEmpty().sortedBy { it.lastModified() }
            var size = files.sumOf { it.length() }
            for (old in files) {
                if (size <= maxSizeBytes) break
                size -= old.length()
                old.delete()
            }
        } catch (e: IOException) {
            // the cache is only an aid: an answer that cannot be written is simply not cached
        }
    }
}
