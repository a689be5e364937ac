package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

/**
 * Variant lookups by Storefront id, each variant with its product.
 */
interface VariantsDataSourceInterface {

    /**
     * The variants found, in the order of the ids; unknown ids are left out. The products carry the
     * required metafields too.
     */
    fun findVariantsById(
        variantIds: List<String>,
        requiredMetafields: List<Metafield>?,
        onSuccess: (variants: List<Storefront.ProductVariant>) -> Unit,
        onError: (error: Throwable) -> Unit = {}
    ): QueryGraphCall?

    fun findVariantsById(
        ids: List<String>,
        success: (variants: List<Storefront.ProductVariant>) -> Unit,
        failure: (error: Exception) -> Unit
    ): QueryGraphCall?
}
