/*
 * Fetches Shopify storefront collections through ShopifyHelper's cached query path and passes the
 * results to caller callbacks. Each method builds a query with CollectionQueries and sends it
 * through ShopifyHelper.observableCall. The returned QueryRoot is unwrapped into
 * Storefront.Collection values before success runs, and transport errors go straight to failure.
 * Methods returning QueryGraphCall? return null when the helper has no client yet.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.asBase64

import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

object ShopifyCollectionsDataSource : CollectionsDataSourceInterface {

    /**
     * Success runs only when shop, collections and edges are all present, and edges with a null
     * node are dropped. If any part of the response is missing, neither callback runs, and the
     * call handle is not returned.
     */
    override fun getCollectionsWithProducts(success: (List<Storefront.Collection>) -> Unit,
                           failure: (GraphError) -> Unit) {
        ShopifyHelper.observableCall(CollectionQueries.queryForCollectionsWithProducts(), {
            it.shop?.collections?.edges?.mapNotNull { edge -> edge.node }?.let { collections ->
                success(collections)
            }
        }, failure)

    }

    override fun getCollectionsWithProducts(ids: List<Long>,
                           limit: Int?,
                           success: (List<Storefront.Collection>) -> Unit,
                           failure: (GraphError) -> Unit): QueryGraphCall? {

        val collectionIds = ids.map { id -> "gid://shopify/Collection/$id".asBase64() }
        // A null limit falls back to 3.
        return ShopifyHelper.observableCall(CollectionQueries.queryForCollectionsWithProducts(collectionIds, limit ?: 3), {
            // Only nodes that are Storefront.Collection reach success; null or other node types
            // are dropped, so the list can be shorter than ids.
            it.nodes.filterIsInstance<Storefront.Collection>().let { collections ->
                success(collections)
            }
        }, failure )
    }

    override fun findCollectionById(collectionId : String,
                           success: (Storefront.Collection) -> Unit,
                           failure: (Throwable) -> Unit): QueryGraphCall? {
        return ShopifyHelper.observableCall(CollectionQueries.queryForCollectionWithProducts(collectionId, 10), {
            // Unlike the handle lookup, a missing or non-collection node reports failure with a
            // plain Throwable, which the wider Throwable failure type allows.
            when(val node = it.node) {
                is Storefront.Collection -> {
                    success(node)
                } else -> {
                    failure(Throwable("Failed to find collection"))
                }
            }
        }, failure)
    }

    override fun findCollectionByHandle(collectionHandle : String,
                           success: (Storefront.Collection) -> Unit,
                           failure: (GraphError) -> Unit): QueryGraphCall? {
        return ShopifyHelper.observableCall(CollectionQueries.queryForCollectionWithProductsByHandle(collectionHandle, 10), {
            // The handle result is passed on only when a collection matches; otherwise neither callback runs.
            it.shop?.collectionByHandle?.let { collection ->
                success(collection)
            }
        }, failure)
    }
}
