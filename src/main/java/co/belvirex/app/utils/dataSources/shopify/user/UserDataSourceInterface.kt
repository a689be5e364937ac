/*
 * Declares the customer account calls. Each one answers asynchronously through a success or
 * failure callback and returns nothing a caller could hold or cancel.
 */
package co.belvirex.app.utils.dataSources.shopify.user

import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront
import org.joda.time.DateTime

/**
 * The store's customer accounts: sign up, sign in (an access token and its expiry), the signed-in
 * customer and their orders, and password reset.
 */
interface UserDataSourceInterface {
    /**
     * success may receive null, so a successful sign-up does not guarantee a customer object in
     * the callback.
     */
    fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        success: (Storefront.Customer?) -> Unit,
        failure: (Exception) -> Unit
    )

    fun authenticateUser(email: String, password: String, success: ((String, DateTime) -> Unit), failure: ((Exception) -> Unit))

    /**
     * The customer passed to success may be null even when no GraphError is reported.
     */
    fun fetchCustomer(token: String, success: ((Storefront.Customer?) -> Unit), failure: ((GraphError) -> Unit))

    fun fetchOrders(customerAccessToken: String, success: ((List<Storefront.Order>) -> Unit), failure: ((GraphError) -> Unit))

    /**
     * failure gets a plain String message, not an error object as in the other calls.
     */
    fun resetPassword(email: String, success: (() -> Unit), failure: ((String) -> Unit))
}
