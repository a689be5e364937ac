/*
 * Runs a subscription details screen. It loads one subscription through the recharge repository,
 * keeps a stored copy and an editable copy, and shows their state to the view through LiveData and
 * one-shot events. Frequency and quantity edits change only the editable copy until saveClicked
 * sends it. Skip, unskip, deactivate, reactivate and leaving with unsaved changes are kept as a
 * pending callback that runs only when confirmationClicked follows the dialog. A successful save,
 * skip, unskip, deactivate or reactivate goes through updateSubscription, which reloads both
 * copies.
 */
package co.belvirex.app.subscriptions.modules.subscriptiondetails

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.enums.ConfirmationDialogType
import co.belvirex.app.subscriptions.utils.pokos.Frequency
import co.belvirex.app.subscriptions.utils.pokos.FrequencyDialogData
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface

class SubscriptionDetailsViewModel(private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository) : BaseViewModel() {

    /**
     * Set currentSubscription and compare it to the storedSubscription to see if there's been
     * any changes made. If there have, then unhide the save button.
     */
    private var currentSubscription: Subscription? = null
        set(value) {
            field = value
            showSaveLiveData.postValue(value != storedSubscription)
        }
    private var storedSubscription: Subscription? = null
    private var address: CheckoutAddress? = null


    /**
     * Holds the action waiting for the confirmation dialog. Each click handler overwrites it, so
     * only the most recent dialog's action runs. It is not cleared after it runs, so a second
     * confirmationClicked runs the same action again.
     */
    private var currentCallback: (() -> Unit)? = null

    val subscriptionLiveData = MutableLiveData<Subscription>()
    val isSubscriptionActiveLiveData = MutableLiveData<Boolean>()
    val isOrderSkippedLiveData = MutableLiveData<Boolean>()
    val addressLiveData = MutableLiveData<String>()
    val showSaveLiveData = MutableLiveData<Boolean>()
    val errorLiveEvent = SingleLiveEvent<BelvirexError>()
    val showSubscriptionFrequenciesLiveEvent =
        SingleLiveEvent<FrequencyDialogData>() // First value is the current position, second is the list of available options.
    val showQuantityLiveEvent = SingleLiveEvent<Int>()
    val showSubscriptionUpdatedLiveEvent = SingleLiveEvent<Unit>()
    val closeScreenLiveEvent = SingleLiveEvent<Unit>()
    val showConfirmationLiveEvent = SingleLiveEvent<ConfirmationDialogType>()
    val showAddressesLiveEvent = SingleLiveEvent<Subscription>()

    /**
     * A null id posts the generic error without showing loading. On success setupSubscriptions
     * fills every LiveData.
     */
    fun setup(subscriptionId: Int?) {
        subscriptionId?.let {
            showLoading()
            rechargeRepository.getSubscription(it, ::setupSubscriptions, ::onError)
        } ?: onError()
    }

    /**
     * Reloads using the id of the last posted subscription. If none has loaded yet, the id is null
     * and this ends in onError.
     */
    fun onActivityResult() = setup(subscriptionLiveData.value?.id)

    //========================================================================
    // REGION: Clicks
    //========================================================================

    fun skipNextChargeClicked() {
        // The lambda reads currentSubscription when the user confirms, not when the click happens.
        currentCallback = { chargeCall(currentSubscription?.queuedCharge?.id, rechargeRepository::skipCharge) }
        showConfirmationLiveEvent.postValue(ConfirmationDialogType.SKIP)
    }

    fun unskipNextChargeClicked() {
        currentCallback = { chargeCall(currentSubscription?.skippedCharge?.id, rechargeRepository::unskipCharge) }
        showConfirmationLiveEvent.postValue(ConfirmationDialogType.UNSKIP)
    }

    fun deactivateClicked() {
        currentCallback = { subscriptionCall(rechargeRepository::deactivateSubscription) }
        showConfirmationLiveEvent.postValue(ConfirmationDialogType.DEACTIVATE)
    }

    fun shippingAddressClicked() {
        // Address, frequency and quantity edits are ignored unless the loaded subscription is
        // active. A null value counts as inactive.
        if (isSubscriptionActiveLiveData.value != true) return

        subscriptionLiveData.value?.let { showAddressesLiveEvent.postValue(it) }
    }

    fun editFrequencyClicked() {
        if (isSubscriptionActiveLiveData.value != true) return

        currentSubscription?.let { sub ->
            val product = sub.shopifyProductId?.let { rechargeRepository.getProduct(it) }
            val frequencies = product?.intervalFrequencyOptions?.map {
                Frequency(
                    interval = it,
                    unit = product.orderIntervalUnit.toString()
                )
            }.orEmpty()

            // The dialog opens only if the current interval is one of the options. For example,
            // with options 15, 30 and 45 and a current value of 30, the index is 1. With a current
            // value of 60 the index is -1 and nothing is shown.
            val currentFrequencyId = frequencies.indexOfFirst { it.interval == sub.chargeIntervalFrequency }
            if (currentFrequencyId != -1) {
                showSubscriptionFrequenciesLiveEvent.postValue(FrequencyDialogData(currentFrequencyId, frequencies))
            }
        }
    }

    fun editQuantityClicked() {
        if (isSubscriptionActiveLiveData.value != true) return

        // A null, zero or negative quantity starts the picker at 1. A quantity of 3 stays 3.
        val quantity = if (currentSubscription?.quantity.orZero() >= 1) currentSubscription?.quantity else 1
        showQuantityLiveEvent.postValue(quantity)
    }

    fun frequencySelected(frequency: Frequency) {
        // The object is changed in place and then assigned back, so the setter runs again and
        // compares it with storedSubscription to show or hide save. The charge and order intervals
        // are always set to the same value.
        currentSubscription = currentSubscription?.apply {
            chargeIntervalFrequency = frequency.interval
            orderIntervalFrequency = frequency.interval
        }
        subscriptionLiveData.postValue(currentSubscription)
    }

    fun quantitySelected(quantity: Int) {
        currentSubscription = currentSubscription?.apply { this.quantity = quantity }
        subscriptionLiveData.postValue(currentSubscription)
    }

    fun saveClicked() {
        currentSubscription?.let {
            showLoading()
            rechargeRepository.updateSubscription(it, ::updateSubscription, ::onError)
        }
    }

    fun reactivateClicked() {
        currentCallback = { subscriptionCall(rechargeRepository::activateSubscription) }
        showConfirmationLiveEvent.postValue(ConfirmationDialogType.REACTIVATE)
    }

    fun confirmationClicked() {
        currentCallback?.invoke()
    }

    fun onBackPressed() {
        if (currentSubscription != storedSubscription) {
            // Closing with unsaved edits waits for confirmation. Otherwise the screen closes at
            // once.
            currentCallback = { closeScreenLiveEvent.postCall() }
            showConfirmationLiveEvent.postValue(ConfirmationDialogType.LEAVE_UNSAVED)
        } else {
            closeScreenLiveEvent.postCall()
        }
    }

    //========================================================================
    // REGION: End
    //========================================================================


    private fun updateSubscription(subscription: Subscription) {
        rechargeRepository.fetchChargesAndSubscriptions(
            {
                // Uses the freshly fetched entry with the same id, or falls back to the
                // subscription the call returned. If the fetch fails, the returned subscription is
                // still shown, but the updated event is not posted.
                val updatedSub = it.subscriptions.firstOrNull { item -> item.id == subscription.id } ?: subscription
                setupSubscriptions(updatedSub)
                showSubscriptionUpdatedLiveEvent.postCall()
            }, { setupSubscriptions(subscription) })
    }

    private fun setupSubscriptions(subscription: Subscription) {
        // storedSubscription must be set before currentSubscription, because the setter compares
        // the two. In this order a reload hides save. In the reverse order it would compare
        // against the old stored value. Both are copies, so later in-place edits never touch the
        // stored one.
        storedSubscription = subscription.copy()
        currentSubscription = subscription.copy()
        subscriptionLiveData.postValue(subscription)

        isSubscriptionActiveLiveData.postValue(subscription.status == SubscriptionStatus.ACTIVE)
        isOrderSkippedLiveData.postValue(subscription.skippedCharge.isNotNull())

        // Loading stays visible until the address arrives. With no address id it is hidden
        // straight away.
        subscription.addressId?.let { getSubscriptionAddress(it) } ?: hideLoading()
    }

    private fun getSubscriptionAddress(addressId: Int) {
        rechargeRepository.getAddress(
            addressId, {
                address = it
                addressLiveData.postValue(it.getReadableAddress())
                hideLoading()
            },
            ::onError
        )
    }

    private fun subscriptionCall(call: (subscriptionId: Int, callback: (updatedSubscription: Subscription) -> Unit, errorCallback: (t: Throwable?) -> Unit) -> Unit) {
        // If nothing has loaded yet, no call is made and no loading is shown.
        currentSubscription?.id?.let {
            showLoading()
            call(it, ::updateSubscription, ::onError)
        }
    }

    private fun chargeCall(chargeId: Int?, call: (subscriptionId: Int, chargeId: Int, callback: (updatedSubscription: Subscription) -> Unit, errorCallback: (t: Throwable?) -> Unit) -> Unit) {
        // The call is made only once both the charge id and the subscription id are available. For
        // example, with no queued charge, confirming a skip does nothing.
        safeLet(chargeId, currentSubscription?.id) { chargeId, subscriptionId ->
            showLoading()
            call(chargeId, subscriptionId, ::updateSubscription, ::onError)
        }
    }

    private fun onError(throwable: Throwable? = null) {
        // Only a UserException keeps its own message. Any other throwable, or null as passed from
        // setup, becomes a default BelvirexError.
        val error = if (throwable is UserException) BelvirexError(throwable.message, throwable.messageRes) else BelvirexError()
        hideLoading()
        errorLiveEvent.postValue(error)
    }
}
