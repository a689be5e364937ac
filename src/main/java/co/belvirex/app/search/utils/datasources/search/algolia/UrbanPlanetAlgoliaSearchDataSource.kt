/*
 * Builds the query for a products index narrowed to online products, with click analytics on, the
 * shared page size and the same next-page rule as the plain query.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.utils.extensions.orZero

import com.algolia.search.saas.Query

/**
 * Search through Urban Planet's Algolia products index: the products that are online only.
 */
object UrbanPlanetAlgoliaSearchDataSource : BaseAlgoliaSearchDataSource() {

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            hitsPerPage = this@UrbanPlanetAlgoliaSearchDataSource.hitsPerPage
            clickAnalytics = true
            // Replaces any filter the query had; the base class may then append the stock filter
            // with AND.
            filters = "isOnline:true"
            if (nextPage && latestPageResults != null) {
                page = latestPageResults?.page.orZero() + 1
            } else {
                latestPageResults = null
            }
        }
    }
}
