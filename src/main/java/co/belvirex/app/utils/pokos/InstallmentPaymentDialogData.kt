/*
 * Bundles a logo resource id with the paired title and description texts that fill the sections of
 * an installment payment dialog.
 */
package co.belvirex.app.utils.pokos

data class InstallmentPaymentDialogData(
    val paymentMethodLogo: Int,
    val paymentTitle: String,
    val paymentDescription: String,
    val choosePaymentTitle: String,
    val choosePaymentDescription: String,
    val howToPayTitle: String,
    val howToPayDescription: String,
    val whenToPayTitle: String,
    val whenToPayDescription: String
)
