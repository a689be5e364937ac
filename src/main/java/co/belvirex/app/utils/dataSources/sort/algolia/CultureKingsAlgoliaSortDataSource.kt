/*
 * Narrows the default Algolia sorting to the Culture Kings store by overriding only its two filter
 * hooks. Index choice, paging and product loading are inherited unchanged.
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import com.shopify.buy3.Storefront

/**
 * Culture Kings' Algolia sorting: its records name their collections in "collectionHandles", and
 * only items online and in stock, forced sold out or kept in the collection are listed.
 */
class CultureKingsAlgoliaSortDataSource : DefaultAlgoliaSortDataSource() {

    companion object {
        /** True when the settings enable Algolia and the store is Culture Kings. */
        fun isEnabled(shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository): Boolean =
            DefaultAlgoliaSortDataSource.isEnabled() && shopifyStoreRepository.isCultureKings()
    }

    /**
     * For a collection whose handle is mens, the facet filter is collectionHandles:mens.
     */
    override fun getCollectionFacetFilter(collection: Storefront.Collection): String =
        "collectionHandles:${collection.handle}"

    /**
     * This filter string is set on every page's query, on top of the collection's facet filter.
     */
    override fun getCollectionFilters(): String =
        "(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isOnline:true"
}
