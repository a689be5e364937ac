/*
 * Pairs each kind of recommendation list with the string resource used as its title, which
 * SearchRecommendationsView shows.
 */
package co.belvirex.app.search.utils.enums

import androidx.annotation.StringRes

import co.belvirex.app.R

/**
 * Which recommended searches are shown: the trending ones for an empty field, the popular ones
 * for the text typed; [titleRes] is the list's title.
 */
enum class SearchRecommendationType(@StringRes val titleRes: Int) {
    TRENDING(R.string.search_recommendations_trending),
    POPULAR(R.string.search_recommendations_popular)
}
