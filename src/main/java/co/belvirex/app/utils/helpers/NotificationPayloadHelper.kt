package co.belvirex.app.utils.helpers

import android.os.Bundle

/**
 * Reads what a push notification opens from the extras of the intent it started: the data keys of
 * the notification payload, which are the same as those of a stored notification.
 */
class NotificationPayloadHelper(extras: Bundle) {

    val productId: String? = extras.getNonBlankString(PRODUCT_ID)

    val variantId: String? = extras.getNonBlankString(VARIANT_ID)

    val collectionId: String? = extras.getNonBlankString(COLLECTION_ID)

    /**
     * Payload values are strings, so only "true" opens the cart.
     */
    val showCart: Boolean = extras.get(CART)?.toString() == "true"

    private fun Bundle.getNonBlankString(key: String): String? =
        get(key)?.toString()?.takeIf { it.isNotBlank() }

    private companion object {
        const val PRODUCT_ID = "productId"
        const val VARIANT_ID = "variantId"
        const val COLLECTION_ID = "collectionId"
        const val CART = "cart"
    }
}
