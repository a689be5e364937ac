package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes
import com.shopify.buy3.Storefront

/**
 * An error to show the user as it is: a message from the server, or a string resource, with the
 * checkout error code when the server gave one.
 */
class UserException(
    override val message: String? = null,
    @StringRes val messageRes: Int? = null,
    val errorCode: Storefront.CheckoutErrorCode? = null
) : Exception(message)
