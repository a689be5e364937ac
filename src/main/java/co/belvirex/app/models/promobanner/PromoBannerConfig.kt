/*
 * Carries a promotion label's text, its packed ARGB colours and its position, ready for display.
 */
package co.belvirex.app.models.promobanner

import androidx.annotation.ColorInt

/**
 * A promotion's label for a product: its text, its colours and where it is shown.
 */
data class PromoBannerConfig(
    val text: String?,
    @ColorInt val textColor: Int,
    @ColorInt val bgColor: Int,
    val position: PromoBannerPosition
) {
    /**
     * Returns textColor unchanged.
     */
    val textColorInt: Int
        @ColorInt get() = textColor

    /**
     * Returns bgColor unchanged.
     */
    val backgroundColorInt: Int
        @ColorInt get() = bgColor
}
