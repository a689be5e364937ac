/*
 * Declares how Storefront GraphQL queries and mutations are run through callbacks, after a client
 * is set up from an Android Context. Each call takes a built QueryRootQuery or MutationQuery plus
 * lambdas. The variants differ in two ways: whether they return a nullable QueryGraphCall or
 * MutationGraphCall or a CancellableRequest, and whether a RetryHandler controls repeated
 * attempts. The two builders let callers make that RetryHandler from a predicate instead of
 * building one by hand.
 */
package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.MutationGraphCall
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront.Mutation
import com.shopify.buy3.Storefront.MutationQuery
import com.shopify.buy3.Storefront.QueryRoot
import com.shopify.buy3.Storefront.QueryRootQuery
import java.util.concurrent.TimeUnit

interface ShopifyHelperInterface {
    fun setupClient(context: Context)
    /**
     * Generic over the element type, so any list of IDs can be cut down to the shop limit; the
     * limit value is not part of this contract.
     */
    fun <T> trimInputArrayToShopLimit(ids: List<T>): List<T>
    fun requestLimit(limit: Int): Int
    /**
     * The defaults ask for up to 10 attempts from a 500 millisecond delay with a 1.2 multiplier;
     * only retryWhen has no default, so each caller must state which results are retried.
     */
    fun buildMutationRetryHandler(
        maxAttempts: Int = 10,
        delay: Long = 500L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        multiplier: Float = 1.2f,
        retryWhen: (result: GraphCallResult<Mutation>) -> Boolean
    ): RetryHandler<Mutation>
    fun buildQueryRootRetryHandler(
        maxAttempts: Int = 10,
        delay: Long = 500L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        multiplier: Float = 1.2f,
        retryWhen: (result: GraphCallResult<QueryRoot>) -> Boolean
    ): RetryHandler<QueryRoot>
    /**
     * The query variants that take a retry handler or a predicate have no failure lambda, unlike
     * the plain query and mutation variants.
     */
    fun observableCall(
        query: QueryRootQuery,
        success: (queryRoot: QueryRoot) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall?
    fun observableCallNotCached(
        query: QueryRootQuery,
        success: (queryRoot: QueryRoot) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall?
    fun observableCallWithRetry(
        query: QueryRootQuery,
        retryHandler: RetryHandler<QueryRoot>,
        success: (queryRoot: QueryRoot) -> Unit
    ): QueryGraphCall?
    fun observableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (result: GraphCallResult<QueryRoot>) -> Boolean,
        success: (queryRoot: QueryRoot) -> Unit
    ): QueryGraphCall?
    fun mutationObservableCall(
        query: MutationQuery,
        success: (mutation: Mutation) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): MutationGraphCall?
    fun mutationObservableCallWithRetry(
        query: MutationQuery,
        retryWhen: RetryHandler<Mutation>,
        success: (result: GraphResponse<Mutation>) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): MutationGraphCall?
    fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryHandler: RetryHandler<QueryRoot>,
        success: (queryRoot: QueryRoot) -> Unit
    ): CancellableRequest
    fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (result: GraphCallResult<QueryRoot>) -> Boolean,
        success: (queryRoot: QueryRoot) -> Unit
    ): CancellableRequest
    fun mutationCancellableCall(
        query: MutationQuery,
        success: (mutation: Mutation) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): CancellableRequest
    /**
     * Unlike mutationCancellableCall, success here receives the whole GraphResponse rather than
     * only the Mutation.
     */
    fun mutationCancellableCallWithRetry(
        query: MutationQuery,
        retryHandler: RetryHandler<Mutation>,
        success: (gr: GraphResponse<Mutation>) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): CancellableRequest
}
