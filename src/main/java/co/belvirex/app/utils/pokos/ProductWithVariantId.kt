package co.belvirex.app.utils.pokos

import com.shopify.buy3.Storefront

/**
 * A product with the id of the variant chosen for it, if any.
 */
data class ProductWithVariantId(
    val product: Storefront.Product,
    val variantId: String?
)
