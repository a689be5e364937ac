/*
 * Consumed by LegacyAddToBagSectionView, which shows exactly one block for each value.
 */
package co.belvirex.app.productdetails.utils.enums

/**
 * What the add-to-bag section offers: adding to the bag, a back-in-stock notice, or sold out.
 */
enum class ProductAvailabilityType {
    AVAILABLE,
    NOTIFY_WHEN_AVAILABLE,
    OUT_OF_STOCK
}
