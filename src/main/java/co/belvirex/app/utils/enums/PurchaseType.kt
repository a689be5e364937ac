/*
 * Holds one of exactly two ways to buy, with no third or unknown case.
 */
package co.belvirex.app.utils.enums

/**
 * How a product is bought: once, or as a recurring (Recharge) subscription.
 */
enum class PurchaseType {
    ONE_TIME,
    SUBSCRIPTION
}
