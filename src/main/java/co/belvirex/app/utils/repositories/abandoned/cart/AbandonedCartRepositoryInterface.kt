/*
 * Contract for the cart reminder: callers check isEnabled and shouldShowAbandonedDialog, then ask
 * checkAbandonedCart for the images.
 */
package co.belvirex.app.utils.repositories.abandoned.cart

interface AbandonedCartRepositoryInterface {

    /** Whether the theme options switch the abandoned cart reminder on. */
    val isEnabled: Boolean

    /** True while the reminder has not been shown in this launch and the cart has items. */
    fun shouldShowAbandonedDialog(): Boolean

    /**
     * Calls [success] with the images of the cart's products when there are any, and marks the
     * reminder as shown.
     */
    fun checkAbandonedCart(success: (List<String>) -> Unit)
}
