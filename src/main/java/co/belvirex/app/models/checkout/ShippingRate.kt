package co.belvirex.app.models.checkout

import java.io.Serializable

/**
 * A shipping option of a checkout; its handle is what the checkout is updated with.
 */
data class ShippingRate(
    val handle: String?,
    val price: Money?,
    val title: String?
) : Serializable {

    /** The price under its Storefront field name. */
    val priceV2: Money?
        get() = price
}
