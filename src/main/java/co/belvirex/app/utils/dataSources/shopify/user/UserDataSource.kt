/*
 * Handles customer account calls: sign-up, sign-in, profile and order lookups, and password
 * recovery. Each method builds a request through UserQueries, runs it with ShopifyHelper's query
 * or mutation call, and turns the response into a success or failure callback. Mutations can
 * report user errors inside a successful response. This code checks for those and turns them into
 * exceptions or messages. Errors from the helper itself are passed on to the failure callback.
 */
package co.belvirex.app.utils.dataSources.shopify.user

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.shopify.getMessageRes
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.UserException

import com.shopify.buy3.GraphError
import com.shopify.buy3.Storefront

import org.joda.time.DateTime

object UserDataSource : UserDataSourceInterface {

    override fun createCustomer(firstName: String, lastName: String, email: String, password: String, success: (Storefront.Customer?) -> Unit, failure: (Exception) -> Unit) {
        // create customer
        val user = Storefront.CustomerCreateInput(email, password).setFirstName(firstName).setLastName(lastName)

        ShopifyHelper.mutationObservableCall(
            UserQueries.createCustomerQuery(user),
            {
                // Only the first customer user error is reported, and any others are dropped.
                val error = it.customerCreate?.customerUserErrors?.firstOrNull()
                if (error != null) {
                    // When the error maps to a string resource, the raw message is left null, so
                    // the resource alone describes the error.
                    failure(UserException(message = error.message.takeIf { error.getMessageRes() == null }, messageRes = error.getMessageRes()))
                } else {
                    success(it.customerCreate?.customer)
                }
            }, { failure(it) }
        )
    }

    override fun authenticateUser(email: String, password: String, success: ((String, DateTime) -> Unit), failure: ((Exception) -> Unit)) {
        // authenticate user
        val userCredentials = Storefront.CustomerAccessTokenCreateInput(email, password)

        ShopifyHelper.mutationObservableCall(
            UserQueries.authenticateUserQuery(userCredentials),
            {
                val accessToken = it.customerAccessTokenCreate?.customerAccessToken?.accessToken
                val time = it.customerAccessTokenCreate?.customerAccessToken?.expiresAt

                // Success needs both the token and its expiry. If either is null, the first user
                // error's resource becomes a UserException, or else a plain Exception with no
                // message is used.
                safeLet(accessToken, time) {accessToken, time ->
                    success(accessToken, time)
                } ?: run {
                    val e = it.customerAccessTokenCreate?.customerUserErrors?.firstOrNull()?.getMessageRes()?.let {
                        UserException(messageRes = it)
                    } ?: Exception()

                    failure(e)
                }
            }, { failure(it) }
        )
    }

    override fun fetchCustomer(token: String, success: ((Storefront.Customer?) -> Unit), failure: ((GraphError) -> Unit)) {
        ShopifyHelper.observableCall(
            UserQueries.queryForCustomer(token),
            { success(it.customer) }, failure
        )
    }

    /**
     * Flattens the order edges into their nodes, so a missing customer or order list gives an
     * empty list instead of a failure.
     */
    override fun fetchOrders(customerAccessToken: String, success: ((List<Storefront.Order>) -> Unit), failure: ((GraphError) -> Unit)) {
        ShopifyHelper.observableCall(
            UserQueries.customerOrdersQuery(customerAccessToken),
            { success(it.customer?.orders?.edges?.map { edge -> edge.node }.orEmpty()) },
            failure
        )
    }

    override fun resetPassword(email: String, success: (() -> Unit), failure: ((String) -> Unit)) {
        ShopifyHelper.mutationObservableCall(
            UserQueries.resetPasswordQuery(email),
            {
                // Through orFalse, a null error list counts as failure, and the reported message
                // then falls back to an empty string.
                if (it.customerRecover?.customerUserErrors?.isEmpty().orFalse()) {
                    success()
                } else {
                    failure(it.customerRecover?.customerUserErrors?.firstOrNull()?.message ?: "")
                }
            }, { failure(it.localizedMessage)
            }
        )
    }
}
