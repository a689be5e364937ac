/*
 * Callback from the payment options dialog that carries the chosen PaymentType value.
 */
package co.belvirex.app.utils.listeners

import co.belvirex.app.utils.enums.PaymentType

/**
 * Told which payment option the person picked in the payment options dialog.
 */
interface PaymentOptionsDialogListener {
    fun onItemClicked(paymentType: PaymentType)
}
