/*
 * Serves recommended searches from the theme options through a LiveData: trending posts the whole
 * list, and popular posts the entries containing the trimmed query, ignoring case. Values go
 * through postValue, so any thread may call, and observers get the list on the main thread
 * afterwards.
 */
package co.belvirex.app.search.utils.repositories.recommendedsearches

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface

/**
 * The searches the store recommends, from the theme options' `recommendedSearches` (in their
 * order, the most searched first).
 */
object RecommendedSearchesRepository : RecommendedSearchesRepositoryInterface {

    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration

    private val recommendedSearches: List<String>
        get() = belvirexConfiguration.themeOptions?.recommendedSearches.orEmpty()

    override val isEnabled: Boolean
        get() = recommendedSearches.isNotEmpty()

    override val recommendedSearchesLiveData = MutableLiveData<List<String>>()

    override fun fetchTrendingSearches() {
        recommendedSearchesLiveData.postValue(recommendedSearches)
    }

    override fun fetchPopularSearches(query: String) {
        // Example: " Shirt " becomes "Shirt" and keeps "t-shirts"; a blank query keeps every
        // entry, since every string contains the empty one.
        val text = query.trim()
        recommendedSearchesLiveData.postValue(recommendedSearches.filter { it.contains(text, ignoreCase = true) })
    }
}
