/*
 * Builds the plain products-index query for the base Algolia search: the term, the shared page
 * size and, for a next page, the page number.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.utils.extensions.orZero

import com.algolia.search.saas.Query

/**
 * Search through the Algolia integration's products index (page after page of the term's hits).
 */
object AlgoliaSearchDataSource : BaseAlgoliaSearchDataSource() {

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            hitsPerPage = this@AlgoliaSearchDataSource.hitsPerPage
            // Example: if the last answer was page 2, this asks for page 3. A new search clears
            // the stored answer instead and keeps the query's default page.
            if (nextPage && latestPageResults != null) {
                page = latestPageResults?.page.orZero() + 1
            } else {
                latestPageResults = null
            }
        }
    }
}
