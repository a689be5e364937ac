/*
 * paymentName, not the constant name, is the settings text, e.g. "afterpay" for AFTERPAY.
 */
package co.belvirex.app.utils.enums

/**
 * The installment payment providers, by the name the settings give them.
 */
enum class InstallmentPaymentType(val paymentName: String) {
    QUADPAY("quadpay"),
    AFTERPAY("afterpay"),
    AFFIRM("affirm"),
    KLARNA("klarna"),
    SEZZLE("sezzle")
}
