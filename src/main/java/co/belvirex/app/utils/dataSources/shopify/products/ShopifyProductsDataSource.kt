/*
 * Implements the product lookups by building queries with ProductQueries, sending them through
 * ShopifyHelper, and unwrapping the shop or node fields of the returned QueryRoot into Product
 * objects. The suspend versions hand ShopifyHelper's success and failure lambdas to
 * SuspendAsyncHelper.runAsSuspendAsync and then work on the QueryRoot it yields. The callback
 * versions translate the result inside their success lambda. The object holds no state of its own.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductCollectionSortKeys
import com.shopify.buy3.Storefront.QueryRoot
import com.shopify.graphql.support.ID

object ShopifyProductsDataSource : ProductsDataSourceInterface {

    /**
     * A null productByHandle is reported through failure with a generic Throwable. Errors from the
     * call itself go to the same lambda, which type-checks because GraphError is a Throwable.
     */
    override fun findProductByHandle(
        handle: String,
        requiredMetafields: List<Metafield>?,
        success: (product: Product) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): QueryGraphCall? {
        return ShopifyHelper.observableCall(
            query = ProductQueries.queryForProductFromHandle(handle, requiredMetafields),
            success = { queryRoot ->
                queryRoot.shop.productByHandle?.let { product ->
                    success(product)
                } ?: run {
                    failure(
                        Throwable("Failed to find product")
                    )
                }
            },
            failure = failure
        )
    }

    /**
     * Unknown IDs come back as null nodes and are dropped, so three IDs with one unknown give a
     * list of two.
     */
    override suspend fun findProductsById(productsIds: List<String>): List<Product> {
        // Every non-null node is expected to be a product; anything else fails the cast
        return SuspendAsyncHelper
            .runAsSuspendAsync<QueryRoot> { success, failure ->
                ShopifyHelper.observableCall(ProductQueries.queryForProductsFromIDs(productsIds), success, failure)
            }
            .nodes
            .filterNotNull()
            .map { it as Product }
    }

    override fun findProductsById(
        productsIds: List<String>,
        success: (products: List<Product>) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall? {
        // Same mapping as the suspend form, done inside the success lambda; an empty nodes list
        // reaches success as an empty list, not as a failure.
        return ShopifyHelper.observableCall(
            query = ProductQueries.queryForProductsFromIDs(productsIds),
            success = { queryRoot ->
                success(queryRoot.nodes.filterNotNull().map { it as Product })
            },
            failure = failure
        )
    }

    override suspend fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>?
    ): Product {
        // The cast to a non-null Product means a missing node, or a node of another type, throws
        // instead of returning null; findProductByIdWithMetafieldNotCached returns null in those
        // cases.
        return SuspendAsyncHelper
            .runAsSuspendAsync<QueryRoot> { success, failure ->
                ShopifyHelper.observableCall(
                    ProductQueries.queryForProductFromID(productId, requiredMetafields),
                    success,
                    failure
                )
            }
            .node as Product
    }

    override fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>?,
        success: (product: Product) -> Unit,
        failure: ((throwable: Throwable) -> Unit)?
    ): QueryGraphCall? {
        // An absent node and a node that is not a Product both end in failure with the same
        // message; when failure is null, every error is dropped and neither lambda runs.
        return ShopifyHelper.observableCall(
            query = ProductQueries.queryForProductFromID(productId, requiredMetafields),
            success = { queryRoot ->
                queryRoot.node?.let { product ->
                    if(product is Product) {
                        success(product)
                    } else {
                        failure?.invoke(
                            Throwable("Failed to find product")
                        )
                    }
                } ?: run {
                    failure?.invoke(
                        Throwable("Failed to find product")
                    )
                }
            },
            failure = { graphError -> failure?.invoke(graphError) }
        )
    }

    override suspend fun findProductByIdWithMetafieldNotCached(
        productId: String,
        metafield: Metafield
    ): Product? {
        // Asks for exactly one metafield through the uncached call; the safe cast returns null for
        // a missing node or a node of another type.
        return SuspendAsyncHelper
            .runAsSuspendAsync<QueryRoot> { success, failure ->
                ShopifyHelper.observableCallNotCached(
                    ProductQueries.queryForProductFromID(productId, listOf(metafield)),
                    success,
                    failure
                )
            }
            .node as? Product
    }

    override fun getProductsForCollection(
        collectionId: ID,
        productLimit: Int,
        cursor: String?,
        collectionTitle: String?,
        productCollectionSortKey: ProductCollectionSortKeys?,
        isSortReversed: Boolean,
        tags: List<String>?,
        success: (queryRoot: QueryRoot) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall? {
        // Any non-null tags, even an empty list, select the query by collectionTitle and tags,
        // which ignores collectionId, productCollectionSortKey and isSortReversed; only null tags
        // use the ID-based sorted query.
        tags?.let { productTags ->
            return ShopifyHelper.observableCall(
                query = ProductQueries.queryForProducts(
                    collectionTitle,
                    productLimit,
                    cursor,
                    productTags
                ),
                success = success,
                failure = failure
            )
        } ?: run {
            return ShopifyHelper.observableCall(
                query = ProductQueries.queryForProducts(
                    collectionId,
                    productLimit,
                    cursor,
                    productCollectionSortKey,
                    isSortReversed
                ),
                success = success,
                failure = failure
            )
        }
    }
}
