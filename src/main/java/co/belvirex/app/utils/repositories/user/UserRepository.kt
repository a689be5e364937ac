/*
 * Keeps the signed-in shopper's state for the app. The token and email are read and written
 * through PreferencesHelper, while the fetched customer is held in memory in `user`. Sign-up and
 * sign-in go through UserDataSource: on success they store state, log analytics, then return the
 * customer, and on failure they reset state before reporting. The id, email and order reads first
 * check that the stored token has not expired. Customer fetches run through fetchUser, which
 * refreshes `user` via updateUser; updateUser asks BelvirexUserRepository to identify the user
 * when Recharge or loyalty is enabled.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.models.user.UserToken
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.user.UserDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.getAsString
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import com.shopify.buy3.Storefront

object UserRepository : UserRepositoryInterface {

    /**
     * Posted through postCall after each successful account creation and exposed through
     * getAccountCreatedLiveEvent.
     */
    private val accountCreatedLiveEvent = SingleLiveEvent<Unit>()
    override fun getAccountCreatedLiveEvent(): SingleLiveEvent<Unit> = accountCreatedLiveEvent

    /**
     * Held only in memory, never saved to preferences; within this object it is written only by
     * updateUser.
     */
    var user: Storefront.Customer? = null

    /**
     * Reads and writes go straight to PreferencesHelper, and nothing is cached here.
     */
    override var userToken: UserToken?
        get() = PreferencesHelper.userToken
        set(value) {
            PreferencesHelper.userToken = value
        }

    /**
     * A blank stored email reads as null, so callers see either null or non-blank text.
     */
    override var userEmail: String?
        get() = PreferencesHelper
            .userEmail
            ?.takeIf { it.isNotBlank() }
        set(value) {
            PreferencesHelper.userEmail = value
        }

    /**
     * Worked out from the stored token on each read, so it changes as soon as the token is
     * replaced or expires.
     */
    override val isUserLoggedIn: Boolean
        get() = !userToken.isExpired()

    override fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        success: (Storefront.Customer) -> Unit,
        failure: (Exception) -> Unit
    ) {
        // On success the customer is stored, the creation time saved and the event posted before
        // the null check, so a null customer still posts the event but is then reported as
        // UserException.
        UserDataSource.createCustomer(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            success = { customer ->
                updateUser(customer)
                AnalyticsHelper.newInstance().run {
                    logCreateAccount()
                }

                // We store the timestamp of account creation
                PreferencesHelper.userAccountCreationTime = System.currentTimeMillis()
                accountCreatedLiveEvent.postCall()
                customer?.let(success) ?: failure(UserException())
            },
            failure = {
                updateUser(null)

                failure(it)
            }
        )
    }

    override fun authenticateUser(
        email: String,
        password: String,
        success: (Storefront.Customer) -> Unit,
        failure: (Exception) -> Unit
    ) {
        // Sign-in has two steps: the token and its expiration are saved first because getUser
        // reads userToken to fetch the customer, and only then are the email and analytics set. A
        // failed authentication clears both token and email, while a failed customer fetch keeps
        // the saved token and wraps the error in UserException.
        UserDataSource.authenticateUser(
            email = email,
            password = password,
            success = { token, expiration ->
                userToken = UserToken(token, expiration.getAsString())
                getUser(
                    success = { customer ->
                        userEmail = customer.email

                        AnalyticsHelper.newInstance().run {
                            // Analytics gets the email typed at sign-in, not customer.email.
                            setupLoggedInUser(email, RawIdHelper.rawId(customer))
                            logLoggedIn()
                        }

                        success(customer)
                    },
                    failure = {
                        failure(UserException(message = it.localizedMessage))
                    }
                )
            },
            failure = {
                userToken = null
                userEmail = null

                failure(it)
            }
        )
    }

    override fun getUser(success: (Storefront.Customer) -> Unit, failure: ((Exception) -> Unit)?) {
        fetchUser(success, failure)
    }


    /**
     * An expired token gives null rather than a failure; otherwise the id comes from RawIdHelper
     * applied to a freshly fetched customer.
     */
    override fun getUserId(action: (String?) -> Unit, failure: ((Exception) -> Unit)?) {
        if (userToken.isExpired()) {
            action(null)
        } else {
            fetchUser(success = { customer ->
                action(RawIdHelper.rawId(customer))
            }, failure = failure)
        }
    }

    /**
     * Turns the callback version into a suspend call through SuspendAsyncHelper.
     */
    override suspend fun getUserId(): String? =
        SuspendAsyncHelper.runAsSuspendAsync { success, failure -> getUserId(success, failure) }

    override fun getUserEmail(action: (String?) -> Unit, failure: ((Exception) -> Unit)?) {
        if (userToken.isExpired()) {
            action(null)
        } else {
            fetchUser(success = { customer ->
                action(customer.email)
            }, failure = failure)
        }
    }

    override fun getUserOrders(
        success: (List<Storefront.Order>?) -> Unit,
        failure: (Exception) -> Unit
    ) {
        val token = userToken?.token
        // An expired, missing or blank token gives success(null), not failure, so callers must
        // handle a null list.
        if (userToken.isExpired() || token.isNullOrBlank()) {
            success(null)
        } else {
            UserDataSource.fetchOrders(
                customerAccessToken = token,
                success = success,
                failure = failure
            )
        }
    }

    /**
     * Clears only the in-memory customer and the email; userToken stays stored.
     */
    override fun clear() {
        updateUser(null)
        userEmail = null
    }

    internal fun updateUser(user: Storefront.Customer?) {
        this.user = user
        // If users are not required for recharge or loyalty, we do not require identification.
        if (user != null &&
            isUserIdentificationRequired()
        ) {
            BelvirexUserRepository.identifyUser()
        }
    }

    /**
     * Loyalty counts as disabled when its integration value is null, through orFalse.
     */
    private fun isUserIdentificationRequired() =                RechargeRepository.isEnabled() ||
                IntegrationsValues.loyaltyIntegration?.enabled.orFalse()

    private fun fetchUser(
        success: (Storefront.Customer) -> Unit,
        failure: ((Exception) -> Unit)? = null
    ) {
        // With no token, failure gets "User not logged in" and no request is made. A null customer
        // from the data source gives the same error, and a failed fetch clears `user`. When
        // failure is null, the caller hears nothing.
        userToken?.token?.let { token ->
            UserDataSource.fetchCustomer(
                token = token,
                success = {
                    updateUser(it)
                    it?.let(success) ?: failure?.invoke(Exception("User not logged in"))
                },
                failure = {
                    updateUser(null)
                    failure?.invoke(it)
                }
            )
        } ?: failure?.invoke(Exception("User not logged in"))
    }

    override fun resetUserPassword(
        email: String,
        success: () -> Unit,
        failure: (String?) -> Unit
    ) {
        // Passed straight through; failure receives a nullable message string rather than an
        // exception.
        UserDataSource.resetPassword(
            email = email,
            success = success,
            failure = failure
        )
    }
}
