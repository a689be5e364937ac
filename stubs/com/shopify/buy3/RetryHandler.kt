// Stand-in for the Shopify Buy SDK's RetryHandler and HttpCachePolicy, written from the app's calls.
package com.shopify.buy3

import java.util.concurrent.TimeUnit

/**
 * Decides after each attempt whether a call is sent again: while `retryWhen` holds and fewer than
 * `maxCount` retries were made, the call is repeated after a delay that grows by the backoff
 * multiplier each time (500 ms with 1.2: 500, 600, 720 ms...).
 */
class RetryHandler<T> private constructor(
    private val delayMs: Long,
    private val multiplier: Float,
    private val maxRetries: Int,
    private val condition: (GraphCallResult<T>) -> Boolean
) {
    /** The wait before retry number `retry` (0-based), or -1 when no retry is to be made. */
    internal fun delayBeforeRetry(retry: Int, result: GraphCallResult<T>): Long {
        if (retry >= maxRetries || !condition(result)) return -1
        var delay = delayMs.toDouble()
        repeat(retry) { delay *= multiplier }
        return delay.toLong()
    }

    class Builder<T> internal constructor() {
        internal var multiplierValue = 1f
        internal var maxRetries = 3
        internal var condition: (GraphCallResult<T>) -> Boolean = { it is GraphCallResult.Failure }

        fun backoffMultiplier(multiplier: Float) {
            multiplierValue = multiplier
        }

        fun maxCount(count: Int) {
            maxRetries = count
        }

        fun retryWhen(retryWhen: (GraphCallResult<T>) -> Boolean) {
            condition = retryWhen
        }
    }

    companion object {
        fun <T> build(delay: Long, timeUnit: TimeUnit, configure: Builder<T>.() -> Unit = {}): RetryHandler<T> {
            val builder = Builder<T>().apply(configure)
            return RetryHandler(timeUnit.toMillis(delay), builder.multiplierValue, builder.maxRetries, builder.condition)
        }

        fun <T> noRetry(): RetryHandler<T> = RetryHandler(0, 1f, 0) { false }
    }
}

/** Where a query's answer comes from: the client's HTTP cache, the network, or both in turn. */
class HttpCachePolicy private constructor(
    internal val strategy: FetchStrategy,
    /** How long a cached answer stays usable; 0 keeps it until the cache drops it. */
    internal val expireTimeoutMs: Long
) {
    enum class FetchStrategy { CACHE_ONLY, NETWORK_ONLY, CACHE_FIRST, NETWORK_FIRST }

    fun expireAfter(timeout: Long, timeUnit: TimeUnit): HttpCachePolicy =
        HttpCachePolicy(strategy, timeUnit.toMillis(timeout))

    object Default {
        /** The cached answer or a failure; never the network. */
        val CACHE_ONLY = HttpCachePolicy(FetchStrategy.CACHE_ONLY, 0)
        /** Always the network; the answer is still cached. */
        val NETWORK_ONLY = HttpCachePolicy(FetchStrategy.NETWORK_ONLY, 0)
        /** A fresh cached answer if there is one, else the network. */
        val CACHE_FIRST = HttpCachePolicy(FetchStrategy.CACHE_FIRST, 0)
        /** The network, and a fresh cached answer if the network fails. */
        val NETWORK_FIRST = HttpCachePolicy(FetchStrategy.NETWORK_FIRST, 0)
    }
}
