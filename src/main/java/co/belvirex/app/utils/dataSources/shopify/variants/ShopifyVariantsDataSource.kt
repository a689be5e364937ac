/*
 * Loads product variants by Storefront id through ShopifyHelper.observableCall, each variant with
 * its parent product and any metafields asked for. Each lookup builds one nodes query and returns
 * the resulting call object so the caller can hold it. The second overload only adapts the first
 * one's error callback.
 */
package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForProduct
import co.belvirex.app.utils.extensions.fragmentForVariant
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object ShopifyVariantsDataSource : VariantsDataSourceInterface {

    override fun findVariantsById(
        variantIds: List<String>,
        requiredMetafields: List<Metafield>?,
        onSuccess: (variants: List<Storefront.ProductVariant>) -> Unit,
        onError: (error: Throwable) -> Unit
    ): QueryGraphCall? {
        // filterIsInstance drops missing nodes and nodes that are not variants. For the ids a, b
        // and c, where b matches nothing, success receives only the variants for a and c, in that
        // order.
        return ShopifyHelper.observableCall(
            query = queryForVariantsFromIDs(variantIds, requiredMetafields),
            success = { queryRoot ->
                onSuccess(queryRoot.nodes.filterIsInstance<Storefront.ProductVariant>())
            },
            failure = onError
        )
    }

    /**
     * Requests no metafields, and wraps any Throwable that is not an Exception in a new Exception
     * before calling failure.
     */
    override fun findVariantsById(
        ids: List<String>,
        success: (variants: List<Storefront.ProductVariant>) -> Unit,
        failure: (error: Exception) -> Unit
    ): QueryGraphCall? = findVariantsById(ids, null, success) { failure(it as? Exception ?: Exception(it)) }

    /**
     * Each variant node also selects its product with fragmentForProduct, so one round trip
     * returns both the variant and its product's fields.
     */
    private fun queryForVariantsFromIDs(variantIds: List<String>, requiredMetafields: List<Metafield>?): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.nodes(variantIds.map { ID(it) }) { node ->
                node.onProductVariant { variant ->
                    variant.fragmentForVariant()
                        .product { it.fragmentForProduct(requiredMetafields) }
                }
            }
        }
    }
}
