package co.belvirex.app.utils.pokos

import co.belvirex.app.models.promobanner.PromoBannerConfig
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * The price to show for a product: its selected variant's price and compare-at price, and the
 * promotion that applies to it, if any.
 */
data class ProductPrice(
    val product: Storefront.Product,
    val variantPrice: BigDecimal?,
    val variantCompareAtPrice: BigDecimal?,
    val promoBannerConfig: PromoBannerConfig?
)
