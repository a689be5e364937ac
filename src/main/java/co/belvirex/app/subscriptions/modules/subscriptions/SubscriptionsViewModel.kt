/*
 * Loads the user's subscriptions and turns them into the grouped rows and list-visibility flag
 * that SubscriptionsActivity observes. A fetch first loads the customer, then that customer's
 * subscriptions. Every outcome ends in onFetchSubscriptionsFinished, which publishes either
 * grouped items with a true flag or only a false flag, then ends loading. Loads start from init
 * and swipe refresh, and from the local copy after the detail screen returns.
 */
package co.belvirex.app.subscriptions.modules.subscriptions

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.subscriptions.utils.Sealeds.SubscriptionItem
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/**
 * Because the only parameter has a default, Kotlin also emits a no-argument constructor, which
 * ViewModelProvider's default factory needs.
 */
internal class SubscriptionsViewModel(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : BaseViewModel() {

    // Properties
    // ---------------------------------------------------------------------------------------------

    // Live Data
    val subscriptionItemsLiveData = MutableLiveData<List<SubscriptionItem>>()
    val showSubscriptionsListLiveData = MutableLiveData<Boolean>()


    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    init {
        fetchSubscriptions()
    }

    fun onActivityResult(requestCode: Int) {
        if (requestCode == 1059)
            // Rereads the locally held subscriptions instead of fetching. showLoading is not
            // called first, but hideLoading still runs.
            onFetchSubscriptionsFinished(RechargeRepository.getLocalSubscriptions())
    }

    // Public
    // ---------------------------------------------------------------------------------------------

    fun swipeRefreshTriggered() = fetchSubscriptions()


    // ---------------------------------------------------------------------------------------------
    // Fetch Subscriptions
    // ---------------------------------------------------------------------------------------------

    private fun fetchSubscriptions() {
        showLoading()
        RechargeRepository.fetchCustomer(
            {
                // Once the customer is known, load its subscriptions
                RechargeRepository.fetchSubscriptions(
                    { subscriptions -> onFetchSubscriptionsFinished(subscriptions) },
                    {
                        // A subscriptions failure ends in the empty state plus an error message. A
                        // customer failure (the last lambda) shows the empty state only.
                        onFetchSubscriptionsFinished()
                        showErrorLiveEvent.postValue(resourceRepository.getString(R.string.default_error_message))
                    }
                )
            },
            { onFetchSubscriptionsFinished() }
        )
    }

    private fun buildSubscriptionItems(subscriptions: List<Subscription>) {
        // Subscriptions are partitioned by status: ACTIVE goes to the first group and every other
        // status to the second, each keeping input order.
        val activeSubscriptions = subscriptions
            .filter { it.status == SubscriptionStatus.ACTIVE }
            .map { SubscriptionItem.Cell(it) }
        val inactiveSubscriptions = subscriptions
            .filter { it.status != SubscriptionStatus.ACTIVE }
            .map { SubscriptionItem.Cell(it) }

        val newSubscriptionItems = mutableListOf<SubscriptionItem>()
        // A header is added only for a non-empty group. For two active subscriptions and one
        // paused one, the result is active header, two cells, inactive header, one cell: five
        // items.
        if (activeSubscriptions.isNotEmpty()) {
            newSubscriptionItems.apply {
                add(SubscriptionItem.Header(R.string.active, co.belvirex.app.subscriptions.R.drawable.ic_active_subscription, R.color.soft_blue))
                addAll(activeSubscriptions)
            }
        }
        if (inactiveSubscriptions.isNotEmpty()) {
            newSubscriptionItems.apply {
                add(SubscriptionItem.Header(R.string.inactive, co.belvirex.app.subscriptions.R.drawable.ic_paused_subscription, R.color.light_grey_blue))
                addAll(inactiveSubscriptions)
            }
        }

        subscriptionItemsLiveData.postValue(newSubscriptionItems)
    }


    // ---------------------------------------------------------------------------------------------
    // Handling
    // ---------------------------------------------------------------------------------------------

    private fun onFetchSubscriptionsFinished(subscriptions: List<Subscription>? = null) {

        // Null (any failure) and an empty list both take the run branch. The item LiveData is then
        // left unchanged, so old rows stay in the adapter while the list is hidden.
        subscriptions?.takeIf { it.isNotEmpty() }?.let {

            buildSubscriptionItems(subscriptions)

            showSubscriptionsListLiveData.postValue(true)
        } ?: run {
            showSubscriptionsListLiveData.postValue(false)
        }

        // Reached on success, empty and failure paths alike, so each load ends its loading state.
        hideLoading()
    }

}
