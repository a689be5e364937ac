/*
 * Wraps Algolia's callback search so the JSON answer is read by Gson into the requested class,
 * with errors and unreadable answers sharing one failure path.
 */
package co.belvirex.app.utils.extensions

import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.algolia.search.saas.Request
import com.google.gson.Gson

/**
 * Searches the index and reads the answer as [clazz]; an error, or an answer that does not read,
 * goes to [failure]. Both callbacks run on the main thread.
 */
fun <T> Index.searchAsync(
    query: Query,
    clazz: Class<T>,
    completion: (T) -> Unit,
    failure: ((Throwable) -> Unit)?
): Request = searchAsync(query) { content, error ->
    val result = runCatching {
        // Throwing the Algolia error inside runCatching routes it to failure just like a parse
        // error.
        if (error != null) throw error
        Gson().fromJson(content.toString(), clazz)
    }
    result.onSuccess(completion).onFailure { failure?.invoke(it) }
}
