package co.belvirex.app.productdetails.modules.details

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

/**
 * Maps a Storefront.Product and a variant ID string to a ProductWithVariantId object.
 * This is a top-level internal object.
 */
internal object ProductVariantMapper : Function2<Storefront.Product, String, ProductWithVariantId> {
    /**
     * Only pairs its arguments; the variant ID is not checked against the product's variants.
     */
    override fun invoke(productValue: Storefront.Product, variantId: String): ProductWithVariantId {
        return ProductWithVariantId(productValue, variantId)
    }
}
