/*
 * Builds Algolia search objects from whatever integration the settings data source returns at the
 * moment of access. Nothing is cached: every property read creates a new Client, so a changed id
 * or key takes effect on the next read.
 */
package co.belvirex.app.utils.helpers.algolia.algoliaclient

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index

/**
 * The Algolia client of the settings' enabled Algolia integration (its application id and search
 * key) and its indices; null while no integration is enabled or it lacks them.
 */
object AlgoliaClientHelper {

    /**
     * Read on every access, so the properties below always follow the latest settings.
     */
    private val integration: AlgoliaIntegration?
        get() = AlgoliaInitializerDataSource.getIntegration()

    val client: Client?
        get() = integration?.let { algolia ->
            val applicationId = algolia.applicationId ?: return null
            // return here leaves the whole getter, not only the let block, so a missing id or key
            // makes client null.
            val key = algolia.key ?: return null
            Client(applicationId, key)
        }

    /** The products index, anew on each access (the settings may have changed). */
    val newProductSearchIndex: Index?
        get() = integration?.indexName?.let { getIndex(it) }

    /**
     * Null for every index name while there is no client.
     */
    fun getIndex(indexName: String): Index? = client?.getIndex(indexName)
}
