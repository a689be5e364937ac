/*
 * Contract for the Recharge subscription integration. The plain getters answer at once, while the
 * methods taking success and failure callbacks answer through one of them. getAddress is
 * overloaded: one form returns a nullable address directly, the other delivers a non-null address
 * through its callbacks. updateSubscriptionAddress and createAddress report an Int on success
 * rather than an object, while the subscription actions answer with the resulting Subscription.
 */
package co.belvirex.app.utils.repositories.recharge

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.ChargesAndSubscriptions
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.models.recharge.Subscription

import com.shopify.buy3.Storefront

/**
 * The customer's Recharge subscriptions, charges and addresses, and the rechargeable products;
 * each call with callbacks answers through one of them.
 */
interface RechargeRepositoryInterface {
    fun init()
    fun isEnabled(): Boolean
    fun checkRechargeable(product: Storefront.Product): RechargeProduct?
    fun getProduct(shopifyProductId: String): RechargeProduct?
    fun getLocalSubscriptions(): List<Subscription>
    fun getLocalAddresses(): List<CheckoutAddress>
    fun getAddress(addressId: Int): CheckoutAddress?
    fun getShowSubscriptionsOnWeb(): Boolean
    /**
     * Most callbacks are nullable, so a caller that wants only the side effect can pass null for
     * either one; the success callbacks of getSubscription and fetchSubscriptions are required.
     */
    fun fetchCustomer(success: (() -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun getSubscription(id: Int, success: (Subscription) -> Unit, failure: ((Throwable) -> Unit)?)
    fun getAddress(addressId: Int, success: (CheckoutAddress) -> Unit, failure: ((Throwable) -> Unit)?)
    fun fetchChargesAndSubscriptions(success: ((ChargesAndSubscriptions) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun fetchSubscriptions(success: (List<Subscription>) -> Unit, failure: ((Throwable) -> Unit)?)
    fun fetchAddresses(success: ((List<CheckoutAddress>) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun updateSubscription(subscription: Subscription, success: ((Subscription) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun updateSubscriptionAddress(addressId: Int, subscriptionId: Int, success: ((Int) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun activateSubscription(id: Int, success: ((Subscription) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun deactivateSubscription(id: Int, success: ((Subscription) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun skipCharge(chargeId: Int, subscriptionId: Int, success: ((Subscription) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun unskipCharge(chargeId: Int, subscriptionId: Int, success: ((Subscription) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun updateAddress(address: CheckoutAddress, success: ((CheckoutAddress) -> Unit)?, failure: ((Throwable) -> Unit)?)
    fun createAddress(subscriptionId: Int, address: CheckoutAddress, success: ((Int) -> Unit)?, failure: ((Throwable) -> Unit)?)
}
