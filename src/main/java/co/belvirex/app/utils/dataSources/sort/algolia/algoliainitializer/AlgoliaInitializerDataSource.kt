/*
 * Finds the settings' enabled Algolia integration, which decides whether Algolia sorting runs and
 * which sort options it offers.
 */
package co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import com.google.gson.Gson

/**
 * The settings' Algolia integration, when one is enabled.
 */
object AlgoliaInitializerDataSource {

    /**
     * Integrations are parsed again on every call, the first enabled one wins, and null settings
     * give null.
     */
    fun getIntegration(): AlgoliaIntegration? = BelvirexConfiguration.settings?.getIntegrations(Gson())
        ?.firstOrNull { it is AlgoliaIntegration && it.enabled } as? AlgoliaIntegration

    fun isAlgoliaEnabled(): Boolean = getIntegration() != null
}
