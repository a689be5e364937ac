/*
 * Construction sets the info button and hides the share section, then waits on the repository's
 * set-up delay before the first fetch. Each fetch runs the loyalty and ways-to-earn requests side
 * by side; only the loyalty one drives the loading state and the error event. The info URL and the
 * banner are read from the integration provider each time they are needed, not kept.
 */
package co.belvirex.app.loyalty.modules.myrewards

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.pokos.LoyaltyBalanceData
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.SingleLiveEvent

/**
 * The rewards screen: the person's balance (with the programme's banner), the ways to earn extra
 * points, and the programme's information page when the settings give one.
 */
class MyRewardsViewModel(
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
    private val integrationProvider: () -> Integration? = { IntegrationsValues.loyaltyIntegration }
) : BaseViewModel() {

    val showSettingUpLiveData = MediatorLiveData<Boolean>()
    val showInfoButtonLiveEvent = MutableLiveData<Boolean>()
    val showInfoScreenLiveEvent = SingleLiveEvent<String>()
    val loyaltyBalanceDataLiveData = MutableLiveData<LoyaltyBalanceData>()
    val showShareSectionLiveData = MutableLiveData<Boolean>()
    val shareDescriptionLiveData = MutableLiveData<String>()
    val shareReferralTextLiveEvent = SingleLiveEvent<String>()
    val showWaysToEarnExtraLiveData = MutableLiveData<Boolean>()
    val waysToEarnExtraLiveData = MutableLiveData<List<WayToEarnExtra>>()

    // Read anew on every use, so it follows the provider's current integration.
    private val infoUrl: String?
        get() = integrationProvider()?.infoUrl

    init {
        loyaltyRepository.resetAccountDelayOverLiveData()
        showInfoButtonLiveEvent.value = !infoUrl.isNullOrBlank()
        showShareSectionLiveData.value = false
        // A new account is still being set up at the programme for a while after sign-up; the
        // balance is fetched once the delay is over.
        showSettingUpLiveData.addSource(loyaltyRepository.isAccountSetupDelayOverLiveData()) { isDelayOver ->
            if (isDelayOver == true && showSettingUpLiveData.value != false) fetch()
            // Set after the check: the first true, with the value still null, fetches and leaves
            // false, so later trues don't fetch again; a false first shows the set-up state, and
            // the next true fetches.
            showSettingUpLiveData.value = isDelayOver != true
        }
    }

    fun swipeRefreshTriggered() = fetch()

    fun onInfoClicked() {
        // A null URL leaves the event unfired.
        infoUrl?.let { showInfoScreenLiveEvent.value = it }
    }

    fun onShareClicked() {
        // Shares only once a description has been set; otherwise the tap does nothing.
        shareDescriptionLiveData.value?.let { shareReferralTextLiveEvent.value = it }
    }

    private fun fetch() {
        showLoading()
        loyaltyRepository.fetchLoyalty(
            success = { loyalty ->
                hideLoading()
                loyalty?.let {
                    // A successful answer without a loyalty account counts as an error.
                    loyaltyBalanceDataLiveData.value = LoyaltyBalanceData(it, integrationProvider()?.customerBannerUrl)
                } ?: showGenericErrorLiveEvent.setValue(R.string.something_went_wrong)
            },
            failure = {
                hideLoading()
                showGenericErrorLiveEvent.value = R.string.something_went_wrong
            }
        )
        // Its failure only hides the section; no error is shown and the loading state is not
        // touched.
        loyaltyRepository.fetchWaysToEarnExtra(
            success = { ways ->
                waysToEarnExtraLiveData.value = ways.orEmpty()
                showWaysToEarnExtraLiveData.value = !ways.isNullOrEmpty()
            },
            failure = { showWaysToEarnExtraLiveData.value = false }
        )
    }
}
