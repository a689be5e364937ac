/*
 * Gson fills cacheKey from cache_key; it stays null when the answer has no such key.
 */
package co.belvirex.app.collection.models.responses

import com.google.gson.annotations.SerializedName

/** The store's initial info at InstantSearch+: the cache key its later requests send. */
class InstantSearchInitialInfoResponse {
    @SerializedName("cache_key")
    var cacheKey: Int? = null
}
