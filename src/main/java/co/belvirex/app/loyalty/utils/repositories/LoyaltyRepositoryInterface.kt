/*
 * ChooseRewardDialogFragment and MyRewardsViewModel take it as a constructor argument defaulting
 * to the LoyaltyRepository object, so its LiveData fields are state shared by every screen that
 * observes them. Requests answer through callbacks, and the data sources post balances straight
 * into pointsBalanceLiveData. ChooseRewardDialogFragment closes itself on either outcome of
 * redeemAndApplyReward.
 */
package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

interface LoyaltyRepositoryInterface {

    /** True when an unclaimed reward waits to be applied to the checkout (the toolbar's dot). */
    val hasRewardToApplyLiveData: MutableLiveData<Boolean?>

    /** True once a new account's loyalty set-up delay is over. */
    val isAccountSetupDelayOverLiveData: MutableLiveData<Boolean>

    /** [isAccountSetupDelayOverLiveData], read-only. */
    fun isAccountSetupDelayOverLiveData(): LiveData<Boolean> = isAccountSetupDelayOverLiveData

    /** True when the person can redeem rewards (loyalty on, signed in, account set up). */
    val canRedeemRewardsLiveData: MediatorLiveData<Boolean?>

    /** The person's points balance. */
    val pointsBalanceLiveData: MutableLiveData<Int?>

    fun isEnabled(): Boolean

    /**
     * Both callbacks default to null, so a caller may pass neither.
     */
    fun fetchLoyalty(success: ((loyalty: Loyalty?) -> Unit)? = null, failure: ((exception: Throwable) -> Unit)? = null): CancellableRequest?

    fun refreshBalance(): CancellableRequest?

    fun fetchWaysToEarnExtra(success: ((ways: List<WayToEarnExtra>?) -> Unit), failure: ((exception: Throwable) -> Unit)?): CancellableRequest?

    fun fetchRedeemOptions(onSuccess: ((pointsBalance: Int, rewards: List<Reward>?) -> Unit), onFailure: ((exception: Throwable) -> Unit)?): CancellableRequest?

    fun checkRedemption(): CancellableRequest?

    fun redeemAndApplyReward(reward: Reward, onSuccess: () -> Unit, onFailure: (exception: Throwable) -> Unit): CancellableRequest?

    fun applyRedeemedReward(reward: Reward, onSuccess: () -> Unit, onFailure: (exception: Throwable) -> Unit)

    fun getAppliedReward(): Reward?

    fun getUnappliedUnclaimedRewards(): List<Reward>

    /**
     * MyRewardsViewModel calls it on construction, before it starts observing
     * isAccountSetupDelayOverLiveData.
     */
    fun resetAccountDelayOverLiveData()
}
