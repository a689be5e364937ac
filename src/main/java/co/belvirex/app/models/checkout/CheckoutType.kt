package co.belvirex.app.models.checkout

/**
 * How a checkout is completed; [rawValue] is the "Checkout Type" that analytics events carry.
 */
enum class CheckoutType(val rawValue: String) {
    WEB("web"),
    NATIVE("native")
}
