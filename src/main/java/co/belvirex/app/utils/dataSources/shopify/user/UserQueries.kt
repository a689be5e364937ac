/*
 * Builds the Storefront mutations and queries behind customer accounts: creating a customer,
 * exchanging email and password for an access token, reading the customer and their orders, and
 * starting a password reset. Every mutation also selects customerUserErrors through one shared
 * fragment, so callers can tell rejected input apart from a successful payload. The two queries
 * take a customer access token string rather than a customer id.
 */
package co.belvirex.app.utils.dataSources.shopify.user

import co.belvirex.app.utils.extensions.STOREFRONT_PAGE_MAX
import co.belvirex.app.utils.extensions.fragmentForCustomer
import co.belvirex.app.utils.extensions.fragmentForCustomerUserError
import co.belvirex.app.utils.extensions.fragmentForOrder
import com.shopify.buy3.Storefront

object UserQueries {

    /**
     * Selects both the created customer and customerUserErrors, so a single response carries
     * either the new customer or the reasons the input was refused.
     */
    fun createCustomerQuery(input: Storefront.CustomerCreateInput): Storefront.MutationQuery {
        return Storefront.mutation { root ->
            root.customerCreate(input) { payload ->
                payload.customer { it.fragmentForCustomer() }
                    .customerUserErrors { it.fragmentForCustomerUserError() }
            }
        }
    }

    /**
     * Only the token string and its expiry are selected from customerAccessToken, together with
     * any customer errors.
     */
    fun authenticateUserQuery(input: Storefront.CustomerAccessTokenCreateInput): Storefront.MutationQuery {
        return Storefront.mutation { root ->
            root.customerAccessTokenCreate(input) { payload ->
                payload.customerAccessToken { it.accessToken().expiresAt() }
                    .customerUserErrors { it.fragmentForCustomerUserError() }
            }
        }
    }

    /**
     * The token alone identifies whose data is read, and no customer id is passed.
     */
    fun queryForCustomer(customerAccessToken: String): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.customer(customerAccessToken) { it.fragmentForCustomer() }
        }
    }

    /** The customer's orders, up to 250. */
    fun customerOrdersQuery(customerAccessToken: String): Storefront.QueryRootQuery {
        // Only the first STOREFRONT_PAGE_MAX orders are requested, and no cursor or page info is
        // selected, so orders past that page are not returned.
        return Storefront.query { root ->
            root.customer(customerAccessToken) { customer ->
                customer.orders({ it.first(STOREFRONT_PAGE_MAX) }) { orders ->
                    orders.edges { edge -> edge.node { it.fragmentForOrder() } }
                }
            }
        }
    }

    /** Has the store email a password reset link. */
    fun resetPasswordQuery(email: String): Storefront.MutationQuery {
        // Only customerUserErrors are selected, because the effect of this mutation is the email
        // the store sends rather than any data it returns.
        return Storefront.mutation { root ->
            root.customerRecover(email) { payload ->
                payload.customerUserErrors { it.fragmentForCustomerUserError() }
            }
        }
    }
}
