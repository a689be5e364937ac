package co.belvirex.app.models.app

import com.shopify.buy3.Storefront

/**
 * A product with the variant shown for it (its cheapest by default), if it has one.
 */
data class ProductWithVariant(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant?
)
