/*
 * Wraps RechargeDataSource for subscription management and keeps in-memory caches of rechargeable
 * products, subscriptions and addresses. Fetch calls fill these caches, and each successful update
 * patches them. Calls that need the user's token go through checkAuthToken, which reads the token
 * from BelvirexUserRepository and reports a UserException without making a request when the token
 * is null or blank. Products load only through init while the integration is enabled; until then
 * product lookups return null and image updates get an empty product list. Id lookups try the
 * cache first and fetch on a miss. Skipping or unskipping a charge is followed by a reload of the
 * user's charges into the cached subscription.
 */
package co.belvirex.app.utils.repositories.recharge

import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Charge
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.recharge.RechargeDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository

import com.shopify.buy3.Storefront

/**
 * As an object, its caches are shared by every caller for the life of the process, and callbacks
 * write them whenever responses arrive.
 */
object RechargeRepository : RechargeRepositoryInterface {

    /**
     * These messages are wrapped in plain Exceptions and passed to failure callbacks when a lookup
     * still finds nothing after a fetch.
     */
    private const val ADDRESS_NOT_FOUND_ERROR = "Subscription address not found"
    private const val SUBSCRIPTION_NOT_FOUND_ERROR = "Subscription not found"
    private const val RECHARGE_CUSTOMER_ERROR = "Not a ReCharge Customer"

    // Cached Recharge data, empty until fetched
    private var products: List<RechargeProduct> = emptyList()
    /**
     * Replaced as a whole by fetchChargesAndSubscriptions; single entries are swapped in by
     * updateSubscriptionsList.
     */
    private var subscriptions: List<Subscription> = emptyList()
    /**
     * Replaced as a whole by fetchAddresses; updateAddressesList replaces single entries or puts
     * new ones at the front.
     */
    private var addresses: List<CheckoutAddress> = emptyList()

    /**
     * Read on every call, so a token change in BelvirexUserRepository applies to the next request
     * without resetting this object.
     */
    private val authToken get() = BelvirexUserRepository.authToken
    /**
     * Used only to supply the app id when fetching rechargeable products.
     */
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository

    /**
     * Writes the token shared with BelvirexUserRepository. A null or blank value makes every later
     * token-based call here fail with the auth error.
     */
    internal fun setAuthToken(value: String?) {
        BelvirexUserRepository.authToken = value
    }

    /**
     * Looked up on every access, so isEnabled follows the current integration settings.
     */
    private val integration: Integration?
        get() = IntegrationsValues.getIntegration(IntegrationsValues.RECHARGE)

    override fun init() {
        // When the integration is disabled, products stay empty and checkRechargeable returns null
        // for every product.
        if (isEnabled()) fetchRechargeableProducts()
    }

    override fun isEnabled(): Boolean {
        return integration?.enabled == true
    }

    /**
     * Matches on the raw id form, so RechargeProduct.id must be stored in the same form that
     * RawIdHelper produces.
     */
    override fun checkRechargeable(product: Storefront.Product): RechargeProduct? =
        getProduct(RawIdHelper.rawId(product))

    override fun getProduct(shopifyProductId: String): RechargeProduct? = products.find {
        it.id == shopifyProductId
    }

    override fun getLocalSubscriptions(): List<Subscription> = subscriptions

    override fun getLocalAddresses(): List<CheckoutAddress> = addresses

    override fun getAddress(addressId: Int): CheckoutAddress? = addresses.find {
        it.id == addressId
    }

    /**
     * True only when the integration is enabled and the theme options ask for subscriptions to be
     * managed on the web. A missing themeOptions counts as false.
     */
    override fun getShowSubscriptionsOnWeb(): Boolean = isEnabled()
            && BelvirexConfiguration.themeOptions?.manageSubscriptionOnWeb == true

    /**
     * The success callback carries no data, and nothing is cached from this call.
     */
    override fun fetchCustomer(success: (() -> Unit)?, failure: ((Throwable) -> Unit)?) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.fetchCustomer(
                    authToken = authToken,
                    success = { success?.invoke() },
                    failure = failure
                )
            },
        )
    }

    override fun getSubscription(
        id: Int,
        success: (Subscription) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) {
        // A cache hit answers at once without a request.
        val localSubscription = subscriptions.find { subscription ->
            subscription.id == id
        }

        if (localSubscription != null) {
            success.invoke(localSubscription)
        } else {
            // On a miss, the whole subscriptions cache is reloaded and searched again. If the id
            // is still absent, the not-found error is reported, and nothing at all is reported
            // when failure is null.
            fetchChargesAndSubscriptions(
                success = {
                    subscriptions.find { subscription -> subscription.id == id }?.let { success.invoke(it) }
                        ?: failure?.invoke(Exception(SUBSCRIPTION_NOT_FOUND_ERROR))
                },
                failure = failure,
            )
        }
    }

    override fun getAddress(
        addressId: Int,
        success: (CheckoutAddress) -> Unit,
        failure: ((Throwable) -> Unit)?,
    ) {
        val localAddress = addresses.find { address ->
            address.id == addressId
        }

        if (localAddress != null) {
            success.invoke(localAddress)
        } else {
            // fetchAddresses replaces the address cache, and the fetched list is then searched for
            // the id. An id that is still missing leads to the not-found error.
            fetchAddresses(
                success = { fetchedAddresses ->
                    fetchedAddresses.find { address -> address.id == addressId }?.let { success.invoke(it) }
                        ?: failure?.invoke(Exception(ADDRESS_NOT_FOUND_ERROR))
                },
                failure = failure
            )
        }
    }

    override fun fetchChargesAndSubscriptions(
        success: ((ChargesAndSubscriptions) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.fetchChargesAndSubscriptions(
                    authToken = authToken,
                    success = { chargesAndSubscriptions ->
                        subscriptions = chargesAndSubscriptions.subscriptions
                        success?.invoke(chargesAndSubscriptions)
                    },
                    failure = failure
                )
            }
        )
    }

    /**
     * The customer's subscriptions (with their charges), each with its product's image.
     */
    override fun fetchSubscriptions(
        success: (List<Subscription>) -> Unit,
        failure: ((Throwable) -> Unit)?
    ) {
        // Images come from the cached products, so init must have loaded them first; with an empty
        // product list no image can be matched.
        fetchChargesAndSubscriptions(
            success = { result -> success(result.subscriptions.onEach { it.updateImageUrl(products) }) },
            failure = failure
        )
    }

    override fun fetchAddresses(
        success: ((List<CheckoutAddress>) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.fetchAddresses(
                    authToken = authToken,
                    success = { fetchedAddresses ->
                        addresses = fetchedAddresses
                        success?.invoke(fetchedAddresses)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun updateSubscription(
        subscription: Subscription,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.updateSubscription(
                    authToken = authToken,
                    subscription = subscription,
                    success = { updatedSubscription ->
                        onUpdateSubscriptionSuccess(updatedSubscription)
                        success?.invoke(updatedSubscription)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun updateSubscriptionAddress(
        addressId: Int,
        subscriptionId: Int,
        success: ((Int) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.updateSubscriptionAddress(
                    authToken = authToken,
                    addressId = addressId,
                    subscriptionId = subscriptionId,
                    success = { updatedSubscription ->
                        onUpdateSubscriptionSuccess(updatedSubscription)
                        success?.invoke(addressId)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun activateSubscription(
        id: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.activateSubscription(
                    authToken = authToken,
                    id = id,
                    success = { updatedSubscription ->
                        onUpdateSubscriptionSuccess(updatedSubscription)
                        success?.invoke(updatedSubscription)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun deactivateSubscription(
        id: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.deactivateSubscription(
                    authToken = authToken,
                    id = id,
                    success = { updatedSubscription ->
                        onUpdateSubscriptionSuccess(updatedSubscription)
                        success?.invoke(updatedSubscription)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun skipCharge(
        chargeId: Int,
        subscriptionId: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        // Skipping is followed by a reload of charges into the cached subscription; the caller
        // gets that subscription, not the Charge response.
        updateChargeStatusCall(
            chargeId = chargeId,
            subscriptionId = subscriptionId,
            success = success,
            failure = failure,
            call = RechargeDataSource::skipChargeUpdate
        )
    }

    override fun unskipCharge(
        chargeId: Int,
        subscriptionId: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        // Works like skipCharge but uses the unskip request.
        updateChargeStatusCall(
            chargeId = chargeId,
            subscriptionId = subscriptionId,
            success = success,
            failure = failure,
            call = RechargeDataSource::unskipChargeUpdate
        )
    }

    override fun updateAddress(
        address: CheckoutAddress,
        success: ((CheckoutAddress) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                RechargeDataSource.updateAddress(
                    authToken = authToken,
                    address = address,
                    success = { updatedAddress ->
                        updateAddressesList(updatedAddress)
                        success?.invoke(updatedAddress)
                    },
                    failure = failure
                )
            }
        )
    }

    override fun createAddress(
        subscriptionId: Int,
        address: CheckoutAddress,
        success: ((Int) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        // The customer id comes from the cached subscription, so it is null when subscriptions
        // have not been fetched or the id is not among them. The caller's address object is
        // changed in place, including the phone.
        address.customerId = subscriptions.find { subscription ->
            subscription.id == subscriptionId
        }?.customerId
        address.phone = ""
        checkAuthToken(failure) { authToken ->
            RechargeDataSource.createAddress(
                authToken = authToken,
                address = address,
                success = { newAddress ->
                    updateAddressesList(newAddress)
                    newAddress.id?.let { success?.invoke(it) } ?: failure?.invoke(Exception())
                },
                failure = failure,
            )
        }
    }

    private fun fetchRechargeableProducts() {
        // No failure callback is passed, so a failed fetch leaves products as they were.
        RechargeDataSource.fetchRechargeProducts(
            success = { products = it },
            appId = appSwitchRepository.getCurrentAppId()
        )
    }

    private fun checkAuthToken(failure: ((Throwable) -> Unit)?, call: (String) -> CancellableRequest) {
        // Read once, so the token that is checked is the same one passed to the request.
        val token = authToken
        if (!token.isNullOrBlank()) {
            call.invoke(token)
        } else {
            // No request is made. If failure is null, the caller hears nothing.
            failure?.invoke(UserException(messageRes = R.string.auth_error_message))
        }
    }

    /**
     * Refreshes the subscription's image and stores it in the cached list,
     * keeping the charges of the cached entry.
     */
    internal fun onUpdateSubscriptionSuccess(subscription: Subscription) {
        // The image is set before the swap, so the cached entry carries it.
        subscription.updateImageUrl(products)
        updateSubscriptionsList(subscription)
    }

    private fun updateSubscriptionsList(subscription: Subscription) {
        // The incoming subscription takes the charges of the cached entry with the same id.
        val existingSubscription = subscriptions.find { oldSubscription ->
            oldSubscription.id == subscription.id
        }?.apply {
            subscription.charges = charges
        }
        val newSubscriptions = subscriptions.toMutableList().apply {
            // Swaps the entry in place, keeping the subscription's position in the list; a
            // subscription missing from the cached list is not added.
            val existingIndex = indexOf(existingSubscription)
            // When no cached entry matched, existingSubscription is null and indexOf returns -1.
            // The cache then stays as it was, apart from being reassigned.
            if (existingIndex >= 0) this[existingIndex] = subscription
        }
        subscriptions = newSubscriptions
    }

    internal fun updateAddressesList(address: CheckoutAddress) {
        // existingAddressIndex holds the matching address itself, not an index, and its position
        // is found with indexOf. Addresses are matched by id, and a null id matches any cached
        // address whose id is also null.
        val existingAddressIndex = addresses.find {
            it.id == address.id
        }
        val newAddresses = addresses.toMutableList().apply {
            if (existingAddressIndex.isNotNull()) {
                this[addresses.indexOf(existingAddressIndex)] = address
            } else {
                // Example: with cache [A(1), B(2)], updating id 2 gives [A, B'], and a new id 3
                // gives [C, A, B'].
                addAsFirst(address)
            }
        }
        addresses = newAddresses
    }

    /**
     * Fetches charges for the user and sets the whole returned list as the charges of the cached
     * subscription; no filtering happens here. A subscription that is not cached leads to the
     * not-found error.
     */
    internal fun getSubscriptionCharges(
        authToken: String,
        subscriptionId: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ) {
        RechargeDataSource.fetchChargesByUser(
            authToken = authToken,
            success = { charges ->
                subscriptions.find { subscription -> subscription.id == subscriptionId }?.let { subscription ->
                    subscription.charges = charges
                    // The cached object is changed in place, so the cache already holds the new
                    // charges when the caller receives it.
                    success?.invoke(subscription)
                } ?: failure?.invoke(Exception(SUBSCRIPTION_NOT_FOUND_ERROR))
            },
            failure = failure
        )
    }

    /**
     * call takes the token, charge id, subscription id, a Charge success callback and a failure
     * callback, the same shape as the skip and unskip request functions.
     */
    private fun updateChargeStatusCall(
        chargeId: Int,
        subscriptionId: Int,
        success: ((Subscription) -> Unit)?,
        failure: ((Throwable) -> Unit)?,
        call: (String, Int, Int, (Charge) -> Unit, ((Throwable) -> Unit)?) -> CancellableRequest
    ) {
        checkAuthToken(
            failure = failure,
            call = { authToken ->
                call.invoke(
                    authToken,
                    chargeId,
                    subscriptionId,
                    { getSubscriptionCharges(authToken, subscriptionId, success, failure) },
                    failure
                )
            }
        )
    }
}
