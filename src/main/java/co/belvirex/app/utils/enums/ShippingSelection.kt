/*
 * Holds one of exactly two destinations: the buyer or a store.
 */
package co.belvirex.app.utils.enums

/**
 * Where an order goes, chosen before checkout when the store locator is on.
 */
enum class ShippingSelection {
    SHIP_TO_ME,
    SHIP_TO_STORE
}
