/*
 * Enabled exactly when getIntegration returns non-null; all fetching comes from
 * BaseAlgoliaFilterDataSource.
 */
package co.belvirex.app.collection.utils.datasources.filter.algolia

/**
 * Algolia filters for any store whose settings enable Algolia.
 */
class DefaultAlgoliaFilterDataSource : BaseAlgoliaFilterDataSource() {

    override fun isEnabled(): Boolean = getIntegration() != null
}
