/*
 * Holds the Algolia integration settings in memory: null until init runs, then whatever the data
 * source returned.
 */
package co.belvirex.app.utils.repositories.algoliainitializer

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource

/**
 * Keeps the Algolia integration that search and filters use, read once at start.
 */
object AlgoliaInitializerRepository {

    var integration: AlgoliaIntegration? = null
        private set

    /**
     * Each call reads the data source again and replaces the stored value, even with null.
     */
    fun init() {
        integration = AlgoliaInitializerDataSource.getIntegration()
    }
}
