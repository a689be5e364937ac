/*
 * Splits a synchronous check from asynchronous results: the fetch methods return nothing and
 * publish through recommendedSearchesLiveData, so observers see each new list.
 */
package co.belvirex.app.search.utils.repositories.recommendedsearches

import androidx.lifecycle.LiveData

interface RecommendedSearchesRepositoryInterface {

    /** Whether the settings recommend any searches. */
    val isEnabled: Boolean

    /** The recommended searches last fetched. */
    val recommendedSearchesLiveData: LiveData<List<String>>

    /** Posts the trending searches: all the recommended searches of the settings. */
    fun fetchTrendingSearches()

    /** Posts the popular searches for [query]: the recommended searches that contain it. */
    fun fetchPopularSearches(query: String)
}
