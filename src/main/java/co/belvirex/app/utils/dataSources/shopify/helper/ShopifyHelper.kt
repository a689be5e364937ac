/*
 * Holds the shared Shopify GraphClient instances and wraps their queries and mutations in
 * callback-style calls. setupClient must run, directly or through checkForClient, before any
 * request, because every call reads client or noCacheClient. While the needed client is null,
 * nothing is enqueued. Each enqueued result is posted to the main looper, so callbacks run on the
 * main thread. Retry variants take a RetryHandler that is either passed in or built by
 * buildQueryRootRetryHandler. The cancellable variants wrap the returned call in an adapter
 * implementing CancellableRequest.
 */
package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context
import android.os.Handler
import android.os.Looper

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableMutationGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.helpers.safeLet

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.MutationGraphCall
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront.Mutation
import com.shopify.buy3.Storefront.MutationQuery
import com.shopify.buy3.Storefront.QueryRoot
import com.shopify.buy3.Storefront.QueryRootQuery

import java.util.concurrent.TimeUnit

object ShopifyHelper: ShopifyHelperInterface {
    /**
     * Bound to the main looper so that results arriving on network threads are handed back to the
     * UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // delays
    const val SHORT_DELAY = 2000L
    const val DEFAULT_DELAY = 500L
    const val LONG_DELAY = 5000L
    // multipliers
    const val DEFAULT_MULTIPLIER = 1.2f
    // attempts
    const val DEFAULT_ATTEMPTS = 10
    const val MAX_ATTEMPTS = 30
    // client default parameters
    private const val CACHE_MAX_SIZE = 1024L * 1024L * 100L // 100Mb
    /**
     * Read as minutes in setupClient, so CACHE_FIRST entries are served from disk for up to 2
     * minutes before a network fetch.
     */
    private const val EXPIRE_TIMEOUT = 2L

    /**
     * Cached client used by all queries except observableCallNotCached, and by every mutation;
     * null until setupClient builds it.
     */
    private var client: GraphClient? = null
    /**
     * Built with the same domain and key but without an HTTP cache; only observableCallNotCached
     * uses it.
     */
    private var noCacheClient: GraphClient? = null

    fun getShopifyDomain(): String? {
        // Null when there is no app configuration or store name; a store value shop-x becomes
        // shop-x.myshopify.com.
        return BelvirexConfiguration.app?.shopifyStore?.let {"$it.myshopify.com"}
    }

    /**
     * Builds only on first use. Once client is set, later calls keep the existing clients, even
     * with another context.
     */
    fun checkForClient(context: Context) {
        if (client == null) {
            setupClient(context)
        }
    }

    /**
     * When the configuration is null, both clients keep their previous values. Calling this again
     * rebuilds and replaces both clients.
     */
    override fun setupClient(context: Context) {
        val app = BelvirexConfiguration.app

        if (app != null) {
            safeLet(getShopifyDomain(), app.shopifyApiKey) { domain: String, shopifyApiKey: String ->
                client = GraphClient.build(context, domain, shopifyApiKey) {
                    // Responses are stored under the app's cache directory, and this policy
                    // applies to every query on this client unless a call overrides it.
                    httpCache(context.cacheDir) {
                        cacheMaxSizeBytes = CACHE_MAX_SIZE
                        defaultCachePolicy = HttpCachePolicy.Default.CACHE_FIRST.expireAfter(EXPIRE_TIMEOUT, TimeUnit.MINUTES)
                    }
                }

                noCacheClient = GraphClient.build(context, domain, shopifyApiKey)
            }
        }
    }

    override fun observableCall(
        query: QueryRootQuery,
        success: (QueryRoot) -> Unit,
        failure: (GraphError) -> Unit
    ): QueryGraphCall? {
        return observableCallWithClient(query, success, failure, client)
    }

    override fun observableCallNotCached(
            query: QueryRootQuery,
            success: (QueryRoot) -> Unit,
            failure: (GraphError) -> Unit
    ): QueryGraphCall? {
        return observableCallWithClient(query, success, failure, noCacheClient)
    }

    private fun observableCallWithClient(query: QueryRootQuery, success: (QueryRoot) -> Unit,
                                         failure: (GraphError) -> Unit, graphClient: GraphClient?): QueryGraphCall? {
        // With no client, call stays null and nothing is enqueued, so neither callback ever fires.
        val call = graphClient?.queryGraph(query)
        var mCall : QueryGraphCall? = null
        call?.apply {
            enqueue { result ->
                // deliver results on the main thread
                mainHandler.post {
                    // A success whose data is null calls neither callback.
                    when (result) {
                        is GraphCallResult.Success -> result.response.data?.let { success(it) }
                        is GraphCallResult.Failure -> failure(result.error)
                    }
                }
            }
            // Returned so the caller can cancel the request while it is still in flight.
            mCall = this
        }

        return mCall

    }

    override fun mutationObservableCall(
        query: MutationQuery,
        success: (Mutation) -> Unit,
        failure: (GraphError) -> Unit
    ): MutationGraphCall? {
        // Mutations go through the cached client only; there is no uncached variant.
        val call = client?.mutateGraph(query)
        var mCall : MutationGraphCall? = null
        call?.apply {
            enqueue { result ->
                mainHandler.post {
                    when (result) {
                        is GraphCallResult.Success -> result.response.data?.let { success(it) }
                        is GraphCallResult.Failure -> failure(result.error)
                    }
                }
            }
            mCall = this
        }
        return mCall
    }

    override fun observableCallWithRetry(
        query: QueryRootQuery,
        retryHandler: RetryHandler<QueryRoot>,
        success: (QueryRoot) -> Unit
    ): QueryGraphCall? {
        // NETWORK_ONLY overrides the client's CACHE_FIRST default, so each retry attempt reaches
        // the network instead of replaying a cached response.
        val call = client?.queryGraph(query)?.cachePolicy(HttpCachePolicy.Default.NETWORK_ONLY)
        var mCall: QueryGraphCall? = null
        call?.apply {
            // A final failure is dropped: there is no failure callback, so the caller hears
            // nothing.
            enqueue(null, retryHandler) { result ->
                mainHandler.post {
                    if (result is GraphCallResult.Success) {
                        result.response.data?.let { success(it) }
                    }
                }
            }
            mCall = this
        }
        return mCall
    }

    override fun observableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
        success: (QueryRoot) -> Unit
    ): QueryGraphCall? {
        // Only the retry condition comes from the caller; attempts, delay and multiplier come from
        // the interface's default parameters.
        return observableCallWithRetry(query, buildQueryRootRetryHandler(retryWhen = retryWhen), success)
    }

    override fun mutationObservableCallWithRetry(
        query: MutationQuery,
        retryWhen: RetryHandler<Mutation>,
        success: (GraphResponse<Mutation>) -> Unit,
        failure: (GraphError) -> Unit
    ): MutationGraphCall? {
        val call = client?.mutateGraph(query)
        var mCall : MutationGraphCall? = null
        call?.apply {
            // Unlike the other success paths, the whole GraphResponse is passed, so success runs
            // even when data is null and the caller can read any returned errors.
            enqueue(null, retryWhen) { result ->
                mainHandler.post {
                    when (result) {
                        is GraphCallResult.Success -> success(result.response)
                        is GraphCallResult.Failure -> failure(result.error)
                    }
                }
            }
            mCall = this
        }
        return mCall
    }

    override fun buildQueryRootRetryHandler(
        maxAttempts: Int,
        delay: Long,
        timeUnit: TimeUnit,
        multiplier: Float,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean
    ): RetryHandler<QueryRoot> {
        // Each wait grows by multiplier. With delay 500 ms and multiplier 1.2, the waits run 500,
        // 600, 720 ms and so on until maxCount is reached.
        return RetryHandler.build<QueryRoot>(delay, timeUnit) {
            backoffMultiplier(multiplier)
            maxCount(maxAttempts)
            retryWhen(retryWhen)
        }
    }

    override fun buildMutationRetryHandler(
        maxAttempts: Int,
        delay: Long,
        timeUnit: TimeUnit,
        multiplier: Float,
        retryWhen: (GraphCallResult<Mutation>) -> Boolean
    ): RetryHandler<Mutation> {
        // Same backoff scheme as the query handler, typed for mutations.
        return RetryHandler.build<Mutation>(delay, timeUnit) {
            backoffMultiplier(multiplier)
            maxCount(maxAttempts)
            retryWhen(retryWhen)
        }
    }

    override fun mutationCancellableCall(
        query: MutationQuery,
        success: (Mutation) -> Unit,
        failure: (GraphError) -> Unit
    ): CancellableRequest {
        val call = mutationObservableCall(query, success, failure)
        // The adapter may receive a null call when no client exists.
        return CancellableMutationGraphCallAdapter(call)
    }

    override fun mutationCancellableCallWithRetry(
        query: MutationQuery,
        retryHandler: RetryHandler<Mutation>,
        success: (GraphResponse<Mutation>) -> Unit,
        failure: (GraphError) -> Unit
    ): CancellableRequest {
        val call: MutationGraphCall? = mutationObservableCallWithRetry(query, retryHandler, success, failure)
        return CancellableMutationGraphCallAdapter(call)
    }

    override fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
        success: (QueryRoot) -> Unit
    ): CancellableRequest {
        val call = observableCallWithRetry(query, buildQueryRootRetryHandler(retryWhen = retryWhen), success)
        return CancellableQueryGraphCallAdapter(call)
    }

    override fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryHandler: RetryHandler<QueryRoot>,
        success: (QueryRoot) -> Unit
    ): CancellableRequest {
        val call = observableCallWithRetry(query, retryHandler, success)
        return CancellableQueryGraphCallAdapter(call)
    }

    /**
     * Keeps the first 250 entries in order and drops the rest: 300 ids yield indices 0 to 249, and
     * shorter lists pass through unchanged.
     */
    override fun <T> trimInputArrayToShopLimit(ids: List<T>): List<T> {
        return ids.take(250)
    }

    /**
     * Caps at 250 with no lower bound: 400 gives 250, while 0 or negative values pass through as
     * given.
     */
    override fun requestLimit(limit: Int): Int {
        return if (limit > 250) {
            250
        } else limit
    }
}
