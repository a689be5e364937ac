/*
 * Defines the user repository used by the app: callback-based sign-up, sign-in, customer, id,
 * email and order lookups, plus stored token and email state and a clear step.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.models.user.UserToken
import co.belvirex.app.utils.helpers.SingleLiveEvent
import com.shopify.buy3.Storefront

interface UserRepositoryInterface {
    /**
     * Observers are notified through this event after an account is created.
     */
    fun getAccountCreatedLiveEvent(): SingleLiveEvent<Unit>
    /**
     * In the shown implementation, the expiry of this token decides isUserLoggedIn and gates the
     * id, email and order lookups.
     */
    var userToken: UserToken?
    var userEmail: String?
    val isUserLoggedIn: Boolean

    fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        success: (Storefront.Customer) -> Unit,
        failure: (Exception) -> Unit
    )

    fun authenticateUser(
        email: String,
        password: String,
        success: (Storefront.Customer) -> Unit,
        failure: (Exception) -> Unit
    )

    /**
     * failure defaults to null, so callers that omit it get no callback when the lookup fails.
     */
    fun getUser(
        success: (Storefront.Customer) -> Unit,
        failure: ((Exception) -> Unit)? = null
    )

    fun getUserEmail(
        action: (String?) -> Unit,
        failure: ((Exception) -> Unit)? = null
    )

    fun getUserId(
        action: (String?) -> Unit,
        failure: ((Exception) -> Unit)? = null
    )

    /**
     * Suspend form of the callback getUserId, returning the id or null.
     */
    suspend fun getUserId(): String?

    fun getUserOrders(
        success: (List<Storefront.Order>?) -> Unit,
        failure: (Exception) -> Unit
    )

    fun clear()

    /**
     * Unlike the other methods, failure here receives a nullable message string instead of an
     * Exception.
     */
    fun resetUserPassword(
        email: String,
        success: () -> Unit,
        failure: (String?) -> Unit
    )
}
