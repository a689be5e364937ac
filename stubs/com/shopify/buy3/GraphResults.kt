// Stand-in for the Shopify Buy SDK's GraphCallResult, GraphResponse and GraphError, written from the app's calls.
package com.shopify.buy3

import com.shopify.graphql.support.Error

/** What an enqueued call hands its callback: the answer, or why there is none. */
sealed class GraphCallResult<out T> {
    class Success<out T>(val response: GraphResponse<T>) : GraphCallResult<T>()
    class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}

/** A GraphQL answer: `data` (null when the server sent none) and its `errors`. */
class GraphResponse<out T>(val data: T?, val errors: List<Error>) {
    val hasErrors: Boolean get() = errors.isNotEmpty()
    val formattedErrorMessage: String get() = errors.joinToString("\n") { it.message() }
}

/** Why a call gave no answer. */
sealed class GraphError(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    /** The server answered with a status other than 2xx. */
    class HttpError(val code: Int, message: String?) : GraphError("HTTP $code $message")
    /** The request could not be sent or its answer not read. */
    class NetworkError(message: String?, cause: Throwable?) : GraphError(message, cause)
    /** The answer is not a GraphQL response. */
    class ParseError(message: String?, cause: Throwable? = null) : GraphError(message, cause)
    /** The call was cancelled before its answer arrived. */
    class CallCanceledError : GraphError("Call canceled")
}
