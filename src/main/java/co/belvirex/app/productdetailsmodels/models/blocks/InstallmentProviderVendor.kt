/*
 * Maps an installment block's vendor text to one of five providers, ignoring case.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

/**
 * The installment payment provider an installment block names.
 */
enum class InstallmentProviderVendor(val value: String) {
    QUADPAY("quadpay"),
    AFTERPAY("afterpay"),
    KLARNA("klarna"),
    SEZZLE("sezzle"),
    AFFIRM("affirm");

    companion object {
        /**
         * Null or unmatched text gives null, which PDPRawBlockMapper stores as the block's vendor.
         */
        fun from(value: String?): InstallmentProviderVendor? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
