/*
 * Loads the customer's addresses for one subscription, lets one be chosen, and saves it as the
 * subscription's address. setup must run first: it keeps the subscription, starts the choice at
 * the subscription's address, and fetches the addresses. Every later change rebuilds the rows from
 * the repository's local copy through buildItems. Both requests share one error path, which ends
 * loading and posts an error event.
 */
package co.belvirex.app.subscriptions.modules.addresses

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface

/**
 * The customer's Recharge addresses for one subscription: the subscription's own address is
 * marked, another can be chosen and saved as the subscription's, and new ones added.
 */
class AddressesViewModel(
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository
) : BaseViewModel() {

    private var subscription: Subscription? = null
    /**
     * Starts as the subscription's address and may stay null when it has none, which keeps saving
     * off.
     */
    private var selectedAddressId: Int? = null

    /**
     * Updated with postValue, so observers get each value on the main thread whatever thread
     * calls.
     */
    val addressItemsLiveData = MutableLiveData<List<AddressItem>>()
    val showSaveLiveData = MutableLiveData<Boolean>()
    val showBelvirexErrorLiveEvent = SingleLiveEvent<BelvirexError>()
    val showNewAddressLiveEvent = SingleLiveEvent<Int>()
    val showSubscriptionUpdatedLiveEvent = SingleLiveEvent<Unit>()

    fun setup(subscription: Subscription?) {
        this.subscription = subscription
        selectedAddressId = subscription?.addressId

        showLoading()
        rechargeRepository.fetchAddresses(
            success = {
                hideLoading()
                buildItems()
            },
            failure = ::onError
        )
    }

    /**
     * Back from creating or editing an address: the addresses as the repository now keeps them.
     */
    fun onActivityResult() = buildItems()

    fun addressSelected(address: CheckoutAddress) {
        selectedAddressId = address.id
        buildItems()
    }

    fun addNewAddressClicked() {
        subscription?.id?.let { showNewAddressLiveEvent.postValue(it) }
    }

    /**
     * Makes the chosen address the subscription's.
     */
    fun saveClicked() {
        // Nothing happens without a subscription id or a chosen address.
        val subscriptionId = subscription?.id ?: return
        val addressId = selectedAddressId ?: return

        showLoading()
        // On success the returned id is copied into the subscription, so the rebuilt rows hide the
        // save button again.
        rechargeRepository.updateSubscriptionAddress(
            addressId,
            subscriptionId,
            success = {
                subscription?.addressId = it
                hideLoading()
                buildItems()
                showSubscriptionUpdatedLiveEvent.postCall()
            },
            failure = ::onError
        )
    }

    private fun buildItems() {
        addressItemsLiveData.postValue(rechargeRepository.getLocalAddresses().map {
            AddressItem(it, it.id == selectedAddressId)
        })
        // Example: with the subscription on address 5, choosing 7 shows the save button; choosing
        // 5 again, or having no choice, hides it.
        showSaveLiveData.postValue(selectedAddressId != null && selectedAddressId != subscription?.addressId)
    }

    private fun onError(throwable: Throwable?) {
        hideLoading()
        // A UserException passes its message to the user; any other failure, or a null one, gives
        // a default BelvirexError.
        showBelvirexErrorLiveEvent.postValue(
            if (throwable is UserException) BelvirexError(throwable.message, throwable.messageRes) else BelvirexError()
        )
    }
}
