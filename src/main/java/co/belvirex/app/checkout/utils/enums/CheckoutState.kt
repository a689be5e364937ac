/*
 * Plain constants with no fields or behavior; callers compare them directly.
 */
package co.belvirex.app.checkout.utils.enums

/**
 * Where the processing screen stands: paying, paid, or stopped by items out of stock.
 */
enum class CheckoutState {
    PROCESSING,
    OUT_OF_STOCK,
    COMPLETE
}
