/*
 * Chooses which prices a product shows. A selected variant supplies its price and compare-at price
 * in the selected currency; without one, the product's own getters supply both.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.extensions.shopify.currencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.extensions.shopify.showClearanceTag
import co.belvirex.app.utils.pokos.ItemPrice
import com.shopify.buy3.Storefront

/**
 * The price shown for a product: the chosen variant's (in the selected currency), else the
 * product's, with its compare-at price (zero when there is none).
 */
object PriceHelper {

    /**
     * The clearance tag always comes from the product, even when a variant supplies the prices.
     */
    fun getItemPrice(variant: Storefront.ProductVariant?, product: Storefront.Product): ItemPrice =
        if (variant != null) {
            ItemPrice(
                currentPrice = variant.currencyPrice,
                originalPrice = variant.currencyCompareAtPrice,
                showClearanceTag = product.showClearanceTag
            )
        } else {
            // The product-level getters are used here, not the currency ones, so without a variant
            // the figures come from the product itself.
            ItemPrice(
                currentPrice = product.getPrice(),
                originalPrice = product.getCompareAtPrice(),
                showClearanceTag = product.showClearanceTag
            )
        }
}
