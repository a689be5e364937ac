/*
 * Implemented by the owner of SearchRecommendationsView and handed through its init to the
 * adapter.
 */
package co.belvirex.app.search.utils.listeners

/** Told when a recommended search is tapped, with its text. */
interface SearchRecommendationListener {
    fun onSearchRecommendationClicked(recommendation: String)
}
