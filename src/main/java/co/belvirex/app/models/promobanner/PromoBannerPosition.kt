/*
 * Names the two places a promotion label can be drawn.
 */
package co.belvirex.app.models.promobanner

/**
 * Where a promotion's label is shown: above the product's title or over its picture.
 */
enum class PromoBannerPosition {
    ABOVE_TITLE,
    IMAGE_OVERLAY
}
