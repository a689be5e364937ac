/*
 * Declares how Storefront collections are loaded with their products. Results and errors go to
 * success and failure callbacks instead of being returned, and the returned call object is only a
 * handle on the request. One lookup differs from the rest: findCollectionById reports a Throwable,
 * where the others report a GraphError.
 */
package co.belvirex.app.utils.dataSources.shopify.collections

import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

/**
 * Collections with their first products, by id, handle or all of the shop's. A null call means
 * no request was sent (no Storefront client yet).
 */
interface CollectionsDataSourceInterface {
    /**
     * Loads all of the shop's collections. It returns Unit rather than a call, so the caller gets
     * no handle to hold or cancel.
     */
    fun getCollectionsWithProducts(
        success: (List<Storefront.Collection>) -> Unit,
        failure: (GraphError) -> Unit
    )

    /**
     * ids are raw collection numbers; productQuantity products come with each (3 when null).
     */
    fun getCollectionsWithProducts(
        ids: List<Long>,
        productQuantity: Int? = null,
        success: (List<Storefront.Collection>) -> Unit,
        failure: (GraphError) -> Unit
    ): QueryGraphCall?

    fun findCollectionById(
        collectionId: String,
        success: (Storefront.Collection) -> Unit,
        failure: (Throwable) -> Unit
    ): QueryGraphCall?

    fun findCollectionByHandle(
        collectionHandle: String,
        success: (Storefront.Collection) -> Unit,
        failure: (GraphError) -> Unit
    ): QueryGraphCall?
}
