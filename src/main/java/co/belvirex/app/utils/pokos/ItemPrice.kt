/*
 * Pairs an item's current and original prices, decides whether a discount applies, and picks the
 * colour resource and currency strings used to show them.
 */
package co.belvirex.app.utils.pokos

import androidx.annotation.ColorRes
import co.belvirex.app.R
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.isGreaterThan
import co.belvirex.app.utils.extensions.orZero
import java.math.BigDecimal

data class ItemPrice(
    val currentPrice: BigDecimal,
    val originalPrice: BigDecimal,
    val promoBannerConfig: PromoBannerConfig? = null,
    val showClearanceTag: Boolean = false
) {
    fun hasDiscount(): Boolean {
        // For example, an original price of 100 against a current price of 80 counts as a
        // discount, while 80 against 100 does not.
        return originalPrice.orZero().isGreaterThan(currentPrice)
    }

    val priceColor: Int
        @ColorRes
        get() = if (hasDiscount()) {
            getDiscountPriceColor()
        } else {
            R.color.greyish_brown
        }

    /**
     * Returns the current (or the discounted) price of the item as a currency, or an empty string.
     */
    fun currentPriceAsCurrency(): String {
        return currentPrice.asCurrency().orEmpty()
    }

    fun originalPriceAsCurrency(): String? {
       return originalPrice.asCurrency()
    }

    @ColorRes
    private fun getDiscountPriceColor(): Int {
        // Clearance items use a separate red-brown shade instead of the standard discount red.
        return if (showClearanceTag) R.color.price_red_brown else R.color.price_red
    }
}
