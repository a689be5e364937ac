/*
 * The result of a shipping country check: the single Valid object, or an Invalid case that carries
 * the string resource of its message.
 */
package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes
import co.belvirex.app.R

/**
 * Whether a shipping country can be used: valid, or invalid with the message telling why.
 */
sealed class ShippingFieldValidation {

    object Valid : ShippingFieldValidation()

    /**
     * The Invalid cases are classes, not objects, so each refusal is a new instance; match them
     * with is, not ==.
     */
    sealed class Invalid(@StringRes val errorMessageRes: Int) : ShippingFieldValidation() {

        /** An item of the cart can't be shipped there. */
        class ProductDoesNotShipToCountry : Invalid(R.string.product_does_not_ship_to_country)

        /** The store ships nothing there. */
        class StoreDoesNotShipToCountry : Invalid(R.string.store_does_not_ship_to_country)
    }
}
