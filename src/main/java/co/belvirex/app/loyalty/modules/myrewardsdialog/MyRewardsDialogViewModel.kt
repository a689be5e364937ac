/*
 * Backs the rewards dialog by waiting for the loyalty account setup delay signal, then fetching
 * redeem options once and publishing purchasable and unclaimed reward lists, the balance and
 * banners through LiveData. Clicks on either list keep at most one item selected across both
 * lists: they flip item selection states and emit the changed positions so the view can rebind
 * those rows. Apply then either applies the selected unclaimed reward or redeems and applies the
 * purchasable one. It notifies the listener and dismisses on success, or maps the failure to an
 * error message.
 */
package co.belvirex.app.loyalty.modules.myrewardsdialog

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import co.belvirex.app.R
import co.belvirex.app.loyalty.models.reward.BaseSelectableRewardItem
import co.belvirex.app.loyalty.models.reward.PurchasableRewardItem
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.models.reward.UnclaimedRewardItem
import co.belvirex.app.loyalty.utils.enums.RewardSelectionStateType
import co.belvirex.app.loyalty.utils.exceptions.ApplyLoyaltyRewardException
import co.belvirex.app.loyalty.utils.listeners.RewardApplicationListener
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/**
 * Repositories default to the shared instances and can be replaced through the constructor.
 */
class MyRewardsDialogViewModel(
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : BaseViewModel() {

    /**
     * Called after a reward is applied successfully, just before the dismiss event fires.
     */
    var rewardApplicationListener: RewardApplicationListener? = null

    /**
     * Set by updateRewardSelection from whichever list was clicked last; redeemReward reads it to
     * know what to apply.
     */
    private var selectedReward: Reward? = null
    /**
     * Ensures redeem options are fetched only on the first true delay signal, even if the source
     * later emits true again.
     */
    private var hasAlreadyFetchedData = false

    val showEmptyStateLiveData = MediatorLiveData<Boolean>()
    val bannerImageUrlLiveData = MutableLiveData<String>()
    /**
     * A null balance from the repository is shown as 0.
     */
    val balanceLiveData: LiveData<Int> = Transformations.map(loyaltyRepository.pointsBalanceLiveData) { it ?: 0 }
    val isApplyButtonEnabledLiveData = MutableLiveData<Boolean>()
    val appliedRewardBannerLiveData = MutableLiveData<CharSequence>()
    val purchasableRewardsLiveData = MutableLiveData<List<PurchasableRewardItem>>()
    val unclaimedRewardsLiveData = MutableLiveData<List<UnclaimedRewardItem>>()
    val showUnclaimedRewardsLiveData = MutableLiveData<Boolean>()
    /**
     * Emits the purchasable positions whose selection state changed, usually the new and the old
     * one, so the adapter rebinds only those rows.
     */
    val updatedRewardsAtLiveEvent = SingleLiveEvent<List<Int>>()
    val updatedUnclaimedRewardsAtLiveEvent = SingleLiveEvent<List<Int>>()
    val dismissLiveEvent = SingleLiveEvent<Unit>()
    val showDotHighlightLiveData = loyaltyRepository.hasRewardToApplyLiveData

    /**
     * Sentinel for "nothing selected"; getOrNull(-1) returns null, so the sentinel never touches
     * an item.
     */
    private val defaultPosition = -1
    private var selectedRewardPosition: Int = defaultPosition
    private var selectedUnclaimedRewardPosition: Int = defaultPosition

    init {
        // A MediatorLiveData observes its sources only while it has an active observer, so
        // fetching starts once the view observes showEmptyStateLiveData.
        setupLoyaltyAccountSetupDelay()
    }

    fun onRewardClicked(position: Int) {
        // Re-clicking the selected row changes nothing and emits no update.
        if (position == selectedRewardPosition) return
        updatePurchasableRewardSelection(position)
        isApplyButtonEnabledLiveData.value = true
    }

    fun onUnclaimedRewardClicked(position: Int) {
        if (position == selectedUnclaimedRewardPosition) return
        updateUnclaimedRewardSelection(position)
        isApplyButtonEnabledLiveData.value = true
    }

    fun onApplyRewardClicked() {
        redeemReward()
    }

    private fun setupLoyaltyAccountSetupDelay() {
        // The reset happens before the source is attached.
        loyaltyRepository.resetAccountDelayOverLiveData()
        showEmptyStateLiveData.addSource(loyaltyRepository.isAccountSetupDelayOverLiveData()) { isDelayOver ->
            if (isDelayOver && !hasAlreadyFetchedData) {
                fetchRedeemOptions()
                hasAlreadyFetchedData = true
            }

            // The empty state stays visible for as long as the setup delay is not over.
            showEmptyStateLiveData.postValue(!isDelayOver)
        }
    }

    private fun fetchRedeemOptions() {
        // The applied reward is read before the request and reused for both lists and the banner.
        val appliedReward = loyaltyRepository.getAppliedReward()
        showLoading()
        loyaltyRepository.fetchRedeemOptions(
            onSuccess = { balance, allRewards ->
                hideLoading()
                onRedeemOptionsFetched(balance, allRewards.orEmpty(), appliedReward)
            },
            onFailure = {
                hideLoading()
                showErrorMessageAndDismiss()
            }
        )
    }

    private fun loadCachedUnclaimedRewards(appliedReward: Reward?) {
        val hasAppliedReward = appliedReward.isNotNull()
        // Each item is built knowing whether some reward is already applied.
        val unclaimedRewards = loyaltyRepository.getUnappliedUnclaimedRewards().mapTo(ArrayList()) {
            it.toUnclaimedRewardItem(hasAppliedReward)
        }
        unclaimedRewardsLiveData.postValue(unclaimedRewards)
        // The unclaimed section is hidden when there are no unapplied unclaimed rewards.
        showUnclaimedRewardsLiveData.postValue(unclaimedRewards.isNotEmpty())
    }

    private fun setupBannerImage() {
        bannerImageUrlLiveData.value = IntegrationsValues.loyaltyIntegration?.customerBannerUrl
    }

    private fun setupAppliedRewardBanner(appliedReward: Reward?) {
        appliedRewardBannerLiveData.value =
            if (appliedReward != null) HtmlCompat.fromHtml(
                resourceRepository.getString(R.string.banner_reward_applied, appliedReward.name.orEmpty(), appliedReward.redeemedCode.orEmpty()),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ) ?: resourceRepository.getString(R.string.redeem_points_for_discount)
            else resourceRepository.getString(R.string.redeem_points_for_discount)
    }

    private fun redeemReward() {
        // With no selected reward, a generic error is shown and the dialog is dismissed.
        selectedReward ?: return showErrorMessageAndDismiss()
        if (selectedUnclaimedRewardPosition == defaultPosition && selectedRewardPosition == defaultPosition) {
            return showErrorMessageAndDismiss()
        }

        // Only an unclaimed reward is selected: apply it; otherwise redeem the purchasable one
        if (selectedUnclaimedRewardPosition != defaultPosition && selectedRewardPosition == defaultPosition) {
            // Selecting in one list clears the other, so normally only one position is set; for
            // example, unclaimed at 2 and purchasable at -1 takes the unclaimed path.
            applySelectedUnclaimedReward(selectedReward!!)
        } else {
            redeemSelectedPurchasableReward(selectedReward!!)
        }
    }

    private fun redeemSelectedPurchasableReward(selectedReward: Reward) {
        showLoading()
        loyaltyRepository.redeemAndApplyReward(
            reward = selectedReward,
            onSuccess = { onApplyRewardSuccess() },
            onFailure = { onApplyRewardFailure(it) }
        )
    }

    private fun applySelectedUnclaimedReward(selectedReward: Reward) {
        showLoading()
        loyaltyRepository.applyRedeemedReward(
            reward = selectedReward,
            onSuccess = {
                loyaltyRepository.checkRedemption()
                onApplyRewardSuccess()
            },
            onFailure = { onApplyRewardFailure(it) }
        )
    }

    private fun onApplyRewardSuccess() {
        hideLoading()
        rewardApplicationListener?.onRewardApplied()
        dismissLiveEvent.call()
    }

    private fun onApplyRewardFailure(exception: Throwable) {
        hideLoading()
        when (exception) {
            is UserException -> exception.message?.let { showError(it) } ?: showGenericError()
            is ApplyLoyaltyRewardException -> showErrorAndDismiss(exception.errorMessageRes)
            else -> showGenericError()
        }
    }

    private fun onRedeemOptionsFetched(balance: Int, allRewards: List<Reward>, appliedReward: Reward?) {
        // Runs on the fetch success callback; the purchasable list is built first, then the cached
        // unclaimed list, then the banners.
        buildAvailableRewards(balance, allRewards, appliedReward)
        loadCachedUnclaimedRewards(appliedReward)
        setupBannerImage()
        setupAppliedRewardBanner(appliedReward)
    }

    private fun buildAvailableRewards(balance: Int, allRewards: List<Reward>, appliedReward: Reward?) {
        purchasableRewardsLiveData.value = allRewards.mapTo(ArrayList()) {
            // The applied reward's id lets each item mark itself as applied, and the balance
            // decides what can be afforded.
            it.toPurchasableRewardItem(balance, appliedReward?.id, resourceRepository)
        }
    }

    private fun updatePurchasableRewardSelection(newPosition: Int) {
        updateRewardSelection(
            newPosition,
            selectedRewardPosition,
            purchasableRewardsLiveData.value,
            updatedRewardsAtLiveEvent
        )
        // Example: unclaimed 1 is selected and purchasable 3 is clicked. The purchasable event
        // emits [3], the position becomes 3, then unclaimed item 1 is reset, [1] is emitted on the
        // unclaimed event, and its position becomes -1.
        selectedRewardPosition = newPosition
        removeUnclaimedRewardSelection()
    }

    private fun updateUnclaimedRewardSelection(newPosition: Int) {
        updateRewardSelection(
            newPosition,
            selectedUnclaimedRewardPosition,
            unclaimedRewardsLiveData.value,
            updatedUnclaimedRewardsAtLiveEvent
        )
        // Mirror of the purchasable case: the unclaimed position is recorded before the
        // purchasable selection is cleared.
        selectedUnclaimedRewardPosition = newPosition
        removePurchasableRewardSelection()
    }

    private fun updateRewardSelection(
        newPosition: Int,
        oldSelectedRewardPosition: Int,
        selectableReward: List<BaseSelectableRewardItem>?,
        updatedRewardsAtLiveEvent: SingleLiveEvent<List<Int>>
    ) {
        // The new position is listed first and the old one is added only if something was
        // selected.
        val updatedPositions = mutableListOf(newPosition)
        if (oldSelectedRewardPosition != defaultPosition) updatedPositions.add(oldSelectedRewardPosition)
        // The old item is reset before the new one is marked. The click guard ensures the two
        // positions differ.
        selectableReward?.getOrNull(oldSelectedRewardPosition)?.selectionState = RewardSelectionStateType.SELECTABLE
        // An out-of-range position yields null here, which clears selectedReward while the
        // position is still recorded, so redeemReward later takes the error path.
        val selectedReward = selectableReward?.getOrNull(newPosition)?.also {
            it.selectionState = RewardSelectionStateType.SELECTED
        }
        this.selectedReward = selectedReward?.reward
        updatedRewardsAtLiveEvent.value = updatedPositions
    }

    private fun removePurchasableRewardSelection() {
        removeRewardSelection(selectedRewardPosition, purchasableRewardsLiveData.value, updatedRewardsAtLiveEvent)
        selectedRewardPosition = defaultPosition
    }

    private fun removeUnclaimedRewardSelection() {
        removeRewardSelection(
            selectedUnclaimedRewardPosition,
            unclaimedRewardsLiveData.value,
            updatedUnclaimedRewardsAtLiveEvent
        )
        selectedUnclaimedRewardPosition = defaultPosition
    }

    private fun removeRewardSelection(
        selectedRewardPosition: Int,
        selectableRewards: List<BaseSelectableRewardItem>?,
        updatedSelectableRewardsAtLiveEvent: SingleLiveEvent<List<Int>>
    ) {
        // Nothing is selected in this list, so no state changes and no event fires.
        if (selectedRewardPosition == defaultPosition) return
        selectableRewards?.getOrNull(selectedRewardPosition)?.selectionState = RewardSelectionStateType.SELECTABLE
        updatedSelectableRewardsAtLiveEvent.value = listOf(selectedRewardPosition)
    }

    /**
     * Falls back to the generic "something went wrong" message resource.
     */
    private fun showErrorMessageAndDismiss(errorMessageRes: Int = R.string.something_went_wrong) {
        showErrorAndDismiss(errorMessageRes)
    }
}
