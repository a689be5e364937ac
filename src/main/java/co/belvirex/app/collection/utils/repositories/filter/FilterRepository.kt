/*
 * Picks one filter data source in init and forwards every later category or product request to it,
 * so all filtering goes through the same service until init runs again. The chosen source is this
 * object's only state. isEnabled reads it, and both fetch methods report failure through their
 * callback when it is null, as it is before init or when no service qualifies.
 */
package co.belvirex.app.collection.utils.repositories.filter

import co.belvirex.app.collection.models.FilterQuery
import co.belvirex.app.collection.utils.datasources.filter.FilterDataSourceInterface
import co.belvirex.app.collection.utils.datasources.filter.algolia.CultureKingsAlgoliaFilterDataSource
import co.belvirex.app.collection.utils.datasources.filter.algolia.DefaultAlgoliaFilterDataSource
import co.belvirex.app.collection.utils.datasources.filter.instantsearch.InstantSearchFilterDataSource
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.integrations.search.InstantSearchIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import com.google.gson.Gson
import com.shopify.buy3.Storefront

/**
 * Filters through the first enabled search service: Culture Kings' Algolia, Algolia, then
 * InstantSearch. The categories offered are the settings' filter categories when it has any, else
 * the service's facets.
 */
object FilterRepository : FilterRepositoryInterface {

    /**
     * Null until init finds an enabled service; only init writes it, so calling init again can
     * replace or clear the source.
     */
    private var filterDataSource: FilterDataSourceInterface? = null

    override val isEnabled: Boolean
        get() = filterDataSource != null

    /**
     * InstantSearch's source reads its store id once, when first used, so it is looked at only
     * when the settings name InstantSearch.
     */
    override fun init() {
        // The when stops at the first true branch, so if both Algolia checks pass, the Culture
        // Kings source is used and the default Algolia one is not chosen.
        filterDataSource = when {
            CultureKingsAlgoliaFilterDataSource.isEnabled() -> CultureKingsAlgoliaFilterDataSource()
            DefaultAlgoliaFilterDataSource().isEnabled() -> DefaultAlgoliaFilterDataSource()
            hasInstantSearch() && InstantSearchFilterDataSource.isEnabled() -> InstantSearchFilterDataSource
            else -> null
        }
    }

    /**
     * Any null on the way (no app, settings or integrations) makes the comparison with true fail,
     * so the result is false.
     */
    private fun hasInstantSearch(): Boolean =
        BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.any { it is InstantSearchIntegration && it.enabled } == true

    override fun fetchFilterCategories(
        collection: Storefront.Collection,
        success: (List<FilterCategory>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest? {
        // orEmpty maps a missing app, settings or list to an empty list, which falls through to
        // the data source.
        val settingsCategories = BelvirexConfiguration.app?.settings?.filterCategories.orEmpty()
        if (settingsCategories.isNotEmpty()) {
            success(settingsCategories)
            // Null because success has already run synchronously and nothing is left to cancel.
            return null
        }
        val dataSource = filterDataSource ?: run {
            failure(Exception("Failed to fetch filter categories: no search service is enabled"))
            return null
        }
        return dataSource.fetchFilterCategories(collection, success, failure)
    }

    override fun getCollectionProducts(
        filterQuery: FilterQuery,
        fetchNextPage: Boolean,
        success: (products: List<Storefront.Product>) -> Unit,
        error: (error: Throwable) -> Unit
    ): CancellableRequest? {
        val dataSource = filterDataSource ?: run {
            error(Exception("Failed to fetch filtered products: no search service is enabled"))
            return null
        }
        return dataSource.fetchCollectionProducts(filterQuery, fetchNextPage, success, error)
    }
}
