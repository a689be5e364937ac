/*
 * Builds Algolia product queries on top of BaseAlgoliaSearchDataSource: each Query uses the shared
 * page size, turns on click analytics and keeps only online products that are in stock or flagged
 * to stay visible.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero

import com.algolia.search.saas.Query
import com.google.gson.Gson

class CultureKingsAlgoliaSearchDataSource : BaseAlgoliaSearchDataSource() {

    companion object {
        /**
         * False when the configuration, app, settings or an enabled Algolia integration is
         * missing.
         */
        val isEnabled: Boolean get() {
            return BelvirexConfiguration
                .app
                ?.settings
                ?.getIntegrations(Gson())
                ?.find { it is AlgoliaIntegration && it.enabled }
                .let { it as? AlgoliaIntegration }
                ?.enabled
                .orFalse()
        }
    }

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            hitsPerPage = this@CultureKingsAlgoliaSearchDataSource.hitsPerPage
            clickAnalytics = true
            filters = "(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isOnline:true"

            // Only a next-page request with stored results moves on, so stored page 3 gives page
            // 4; any other call clears the stored results so that later paging starts again.
            if (nextPage && latestPageResults != null) {
                page = latestPageResults?.page.orZero() + 1
            } else {
                latestPageResults = null
            }
        }
    }
}
