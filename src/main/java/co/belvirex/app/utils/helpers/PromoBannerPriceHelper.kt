/*
 * Reads a percentage from a promotion label's text and applies it to a price as a discount.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.promobanner.PromoBannerConfig
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The price a promotion's label announces: the label's "N%" taken off the price.
 */
object PromoBannerPriceHelper {

    /**
     * Matches the first number followed by a percent sign, with optional decimals and spaces:
     * "Save 12.5 %" gives 12.5.
     */
    private val percentRegex = Regex("(\\d+(?:\\.\\d+)?)\\s*%")

    /** Null without a label, without a price, or when the label names no percentage. */
    fun getPromoBannerPrice(price: BigDecimal?, promoBannerConfig: PromoBannerConfig?): BigDecimal? {
        val percent = promoBannerConfig?.text
            ?.let { percentRegex.find(it)?.groupValues?.get(1) }
            ?.toBigDecimalOrNull()
            ?: return null
        price ?: return null
        // Clamped at zero, so a label above 100% gives 0.00 rather than a negative price.
        val remaining = BigDecimal(100).subtract(percent).max(BigDecimal.ZERO)
        // Example: price 80 with the label "15% off" gives 80 × 85 / 100 = 68.00. The result
        // always has two decimals, with banker's rounding on ties.
        return price.multiply(remaining).divide(BigDecimal(100), 2, RoundingMode.HALF_EVEN)
    }
}
