/*
 * Declares the product lookups: by a list of IDs, by a single ID, by handle, or by collection.
 * Each lookup comes either as a suspend function that returns the result or as a callback call
 * that returns a nullable QueryGraphCall. Optional metafield lists widen what the single-product
 * lookups fetch.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductCollectionSortKeys
import com.shopify.buy3.Storefront.QueryRoot
import com.shopify.graphql.support.ID

interface ProductsDataSourceInterface {
    suspend fun findProductsById(productsIds: List<String>): List<Product>
    /**
     * In this callback form, failure receives a GraphError, while the handle and single-ID lookups
     * accept any Throwable.
     */
    fun findProductsById(
        productsIds: List<String>,
        success: (products: List<Product>) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall?
    fun findProductByHandle(
        handle: String,
        requiredMetafields: List<Metafield>? = null,
        success: (product: Product) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): QueryGraphCall?
    suspend fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>? = null
    ): Product
    /**
     * Unlike findProductByHandle, failure is optional here, so callers may leave out error
     * handling.
     */
    fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>? = null,
        success: (product: Product) -> Unit,
        failure: ((throwable: Throwable) -> Unit)? = null
    ): QueryGraphCall?
    suspend fun findProductByIdWithMetafieldNotCached(
        productId: String,
        metafield: Metafield
    ): Product?
    fun getProductsForCollection(
        collectionId: ID,
        productLimit: Int = 50,
        cursor: String? = null,
        collectionTitle: String? = null,
        productCollectionSortKey: ProductCollectionSortKeys? = null,
        isSortReversed: Boolean,
        tags: List<String>?,
        success: (queryRoot: QueryRoot) -> Unit,
        failure: (graphError: GraphError) -> Unit
    ): QueryGraphCall?
}
