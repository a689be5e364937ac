/*
 * NONE marks a card with no tag, so the absence is a value rather than null.
 */
package co.belvirex.app.utils.enums

/**
 * The tag a product card shows over its image, if any.
 */
enum class ProductTagTypes {
    CLEARANCE_TAG,
    FINAL_SALE_TAG,
    NONE
}
