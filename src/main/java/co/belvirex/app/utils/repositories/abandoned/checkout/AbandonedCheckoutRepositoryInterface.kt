/*
 * Contract for reminding of an unfinished checkout: isEnabled controls the reminder, and
 * fetchAbandonedCheckout supplies the images and the payment type.
 */
package co.belvirex.app.utils.repositories.abandoned.checkout

import co.belvirex.app.utils.enums.PaymentType

/**
 * failure defaults to null and comes first, so callers can pass success alone as a trailing
 * lambda.
 */
interface AbandonedCheckoutRepositoryInterface {

    /** Whether a checkout was left unfinished and the theme options switch the reminder on. */
    val isEnabled: Boolean

    /**
     * Calls [success] with the images of the unfinished checkout's products and the payment type it
     * was started with; [failure] when there is none to show.
     */
    fun fetchAbandonedCheckout(
        failure: ((Exception) -> Unit)? = null,
        success: (List<String>, PaymentType) -> Unit
    )
}
