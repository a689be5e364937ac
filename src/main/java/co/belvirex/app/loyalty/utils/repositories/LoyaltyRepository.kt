/*
 * Coordinates loyalty features for the logged-in user: it picks a data source from the configured
 * loyalty integration, runs data-source calls only when a stored auth token exists, and keeps a
 * per-email list of redeemed but unused rewards in preferences as JSON strings. Redemption goes
 * through doIfHasValidAuthToken to the data source, then applies the redeemed code to the checkout
 * through CheckoutRepository, then records the applied reward id. The LiveData fields are fed by
 * observers registered once at init: account creation, checkout changes, logout, checkout
 * completion, user identification and cart products. hasUpdatedAuthToken makes the first
 * token-refreshing call fetch the customer before the real call, and logout resets it.
 */
package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.datasources.LoyaltyDataSourceInterface
import co.belvirex.app.loyalty.utils.datasources.LoyaltySmileDataSource
import co.belvirex.app.loyalty.utils.datasources.LoyaltySwellDataSource
import co.belvirex.app.loyalty.utils.enums.LoyaltyDiscountErrorType
import co.belvirex.app.loyalty.utils.exceptions.ApplyLoyaltyRewardException
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.GiftCard
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.MultipleCancellableRequestsAdapter
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask

/**
 * Singleton whose init registers observeForever observers that are never removed, so they stay
 * active for the life of the process.
 */
object LoyaltyRepository: LoyaltyRepositoryInterface {

    /**
     * 20_000 ms, used both by the timer started on account creation and by
     * isAccountSetupDelayOver.
     */
    private const val newAccountSetupDelay = 20_000L //in miliseconds
    /**
     * Null after logout; otherwise true when at least one saved reward is neither applied nor
     * filtered out for the current cart.
     */
    override val hasRewardToApplyLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    override val isAccountSetupDelayOverLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True only when the user is identified, the loyalty integration is enabled and the cart holds
     * at least one product; recomputed when either source changes.
     */
    override val canRedeemRewardsLiveData: MediatorLiveData<Boolean?> = MediatorLiveData()
    override val pointsBalanceLiveData: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Posted from the timer thread together with isAccountSetupDelayOverLiveData when the setup
     * delay elapses.
     */
    private val accountSetupDelayLiveEvent = SingleLiveEvent<Unit>()
    private val gson by lazy { Gson() }
    private var timer: Timer? = null
    /**
     * False until a fetchCustomer call succeeds; clear() resets it, so the first token-refreshing
     * call after logout fetches the customer again.
     */
    private var hasUpdatedAuthToken = false

    init {
        setupLiveData()
    }

    override fun isEnabled(): Boolean {
        return UserRepository.isUserLoggedIn && isDataSourceEnabled()
    }

    private fun isDataSourceEnabled(): Boolean {
        return getDataSource()?.integration?.enabled.orFalse()
    }

    /**
     * Any integration name other than the two listed yields null, so every data-source call
     * returns null without invoking its success or failure callback.
     */
    private fun getDataSource(): LoyaltyDataSourceInterface? {
        return when (IntegrationsValues.loyaltyIntegration?.name) {
            IntegrationsValues.LOYALTY_SMILE_ENTERPRISE.value -> {
                LoyaltySmileDataSource
            }
            IntegrationsValues.LOYALTY_SWELL.value -> {
                LoyaltySwellDataSource
            }
            else -> null
        }
    }

    /**
     * Kept only in BelvirexUserRepository; reads and writes here go straight through to it.
     */
    private var authToken: String?
        get() = BelvirexUserRepository.authToken
        set(value) {
            BelvirexUserRepository.authToken = value
        }

    override fun fetchLoyalty(success: ((loyalty: Loyalty?) -> Unit)?, failure: ((exception: Throwable) -> Unit)?): CancellableRequest? {
        // Passes fetchNewTokenIfOutdated = false, so the loyalty fetch runs directly with the
        // stored token and never waits on fetchCustomer.
        return doIfHasValidAuthToken(
            failure = failure,
            fetchNewTokenIfOutdated = false,
            call = { authToken ->
                getDataSource()?.fetchLoyalty(authToken, success = success, failure = failure)
            }
        )
    }

    override fun refreshBalance(): CancellableRequest? { //refresh points balance
        // Calls fetchLoyalty without callbacks, so nothing is reported to the caller; any balance
        // update has to come from the data source itself.
        return fetchLoyalty()
    }

    override fun fetchWaysToEarnExtra(success: ((ways: List<WayToEarnExtra>?) -> Unit), failure: ((exception: Throwable) -> Unit)?): CancellableRequest? {
        return doIfHasValidAuthToken(
            failure = failure,
            call = { authToken ->
                getDataSource()?.fetchWaysToEarnExtra(authToken, success = success, failure = failure)
            }
        )
    }

    override fun fetchRedeemOptions(success: ((pointsBalance: Int, rewards: List<Reward>?) -> Unit), failure: ((exception: Throwable) -> Unit)?): CancellableRequest? {
        // These locals are captured by the callbacks below and shared between the two requests;
        // success fires only after the second callback increments the counter.
        var finishedRequests = 0
        val requestsCount = 2
        var loyalty: Loyalty? = null
        var rewards: List<Reward>? = null
        // reports the result once both requests have finished
        val successCheckAction = {
            finishedRequests++
            if (finishedRequests == requestsCount) {
                // Example: rewards arrive first (count 1), then a loyalty with no balance (count
                // 2), so success gets balance 0 and the filtered rewards.
                onFetchRedeemOptionsSuccess(loyalty?.pointsBalance ?: 0, rewards.orEmpty(), success)
            }
        }
        // Inside apply, cancel() in the failure callbacks refers to this adapter, so a failure in
        // either request cancels both before the caller's failure runs.
        val requests = MultipleCancellableRequestsAdapter().apply {
            setRequests(
                //get points balance and redeemable points options
                fetchLoyalty(
                    success = { fetchedLoyalty ->
                        loyalty = fetchedLoyalty
                        successCheckAction()
                    },
                    failure = { exception ->
                        cancel()
                        failure?.invoke(exception)
                    }
                ),
                //get rewards list
                doIfHasValidAuthToken(
                    failure = failure,
                    call = { authToken ->
                        getDataSource()?.fetchRewards(authToken,
                            success = { fetchedRewards ->
                                rewards = fetchedRewards
                                successCheckAction()
                            },
                            failure = { exception ->
                                cancel()
                                failure?.invoke(exception)
                            }
                        )
                    }
                )
            )
        }
        return requests
    }

    /**
     * No failure callback is passed, so a missing token just returns null.
     */
    override fun checkRedemption(): CancellableRequest? {
        return doIfHasValidAuthToken(
            call = { authToken ->
                getDataSource()?.checkRedemption(authToken)
            }
        )
    }

    override fun redeemAndApplyReward(reward: Reward, success: () -> Unit, failure: (exception: Throwable) -> Unit): CancellableRequest? {
        // A reward without an id skips both paths and falls through to the data source's
        // redeemCodeException.
        reward.id?.let { rewardId ->
            //Special case: the reward has already been redeemed, go right to applying it on the current checkout
            getUnappliedUnclaimedRewards().firstOrNull {
                it.id == rewardId
            }?.let { unappliedUnclaimedReward ->
                applyRedeemedReward(unappliedUnclaimedReward, success, failure)
                return null
            }
            //this is a new reward redemption
            return doIfHasValidAuthToken(
                failure = failure,
                call = { authToken ->
                    getDataSource()?.redeemReward(authToken, reward,
                        success = { redeemedReward ->
                            saveUnclaimedRewardByEmail(redeemedReward)
                            refreshBalance()
                            applyRedeemedReward(redeemedReward, success, failure)
                        },
                        failure = failure
                    )
                }
            )
        }
        // Reached only when reward.id is null; if the data source has no such exception, no
        // callback is invoked at all.
        getDataSource()?.redeemCodeException?.let {
            failure(it)
        }
        return null
    }

    override fun applyRedeemedReward(reward: Reward, success: () -> Unit, failure: (exception: Throwable) -> Unit) {
        // A reward with no redeemed code is reported through redeemCodeException instead of being
        // applied.
        reward.redeemedCode?.let { redeemedCode ->
            SuspendAsyncHelper.coroutineToCallback(
                {
                    CheckoutRepository.applyDiscountCode(redeemedCode)
                },
                success = {
                    if (isDiscountCodeApplicableToCurrentCheckout(redeemedCode)) {
                        onApplyRedeemedRewardSuccess(reward.id, success)
                    } else {
                        handleApplyRewardError(reward, null, null, failure)
                    }
                },
                failure = { exception ->
                    handleApplyRewardError(reward, exception, null, failure)
                }
            )
        } ?: getDataSource()?.redeemCodeException?.apply {
            failure(this)
        }
    }

    override fun getAppliedReward(): Reward? {
        // A reward counts as applied only if its id matches the stored one and its code still
        // appears on the checkout as a discount or gift card.
        val appliedRewardId = PreferencesHelper.getAppliedRewardId()
        val appliedGiftCards = CheckoutRepository.getCheckout()?.appliedGiftCards.orEmpty()
        val appliedDiscounts = CheckoutRepository.getAppliedDiscounts()
        return getSavedUnclaimedRewardsByEmail().firstOrNull {
            it.id == appliedRewardId
        }?.takeIf {
            isRewardAppliedOnCheckout(it, appliedGiftCards, appliedDiscounts)
        }
    }

    override fun getUnappliedUnclaimedRewards(): List<Reward> {
        val appliedRewardId = getAppliedReward()?.id
        val savedRewards = getSavedUnclaimedRewardsByEmail()
        // Example: saved rewards A and B with A applied leaves [B], which is then filtered by cart
        // type; with nothing applied all saved rewards are filtered.
        return (appliedRewardId?.let {
            savedRewards.filter {
                it.id != appliedRewardId
            }
        } ?: savedRewards).filterOutNotApplicableRewards()
    }

    override fun resetAccountDelayOverLiveData() {
        // Recomputed from the stored creation time rather than waiting on the timer, so a restart
        // after the delay reads true at once.
        isAccountSetupDelayOverLiveData.value = isAccountSetupDelayOver()
    }

    private fun setupLiveData() {
        UserRepository.getAccountCreatedLiveEvent().observeForever {
            startTimerDelayAccountSetup()
        }
        CheckoutRepository.checkoutLiveData.observeForever {
            // Recomputed on every checkout change, since applying or removing codes changes which
            // saved rewards count as unapplied.
            hasRewardToApplyLiveData.value = getUnappliedUnclaimedRewards().isNotEmpty()
        }
        PreferencesHelper.logoutEvent.observeForever { clear() }
        // Deleting rewards found on a completed checkout stops them from being offered again.
        CheckoutRepository.checkoutCompletedLiveEvent.observeForever { checkout ->
            checkout?.let { deleteRewardsAppliedOnCompletedCheckout(it) }
        }
        // Each source reads the current value of the other, so both the identification and the
        // cart changes update the result.
        canRedeemRewardsLiveData.apply {
            addSource(
                BelvirexUserRepository.isUserIdentifiedLiveData
            ) { isUserIdentified ->
                value = isUserIdentified == true && isEnabled() && !CartRepository.productsLiveData.value.isNullOrEmpty()
            }
            addSource(
                CartRepository.productsLiveData
            ) { products ->
                value = BelvirexUserRepository.isUserIdentifiedLiveData.value == true && isEnabled() && !products.isNullOrEmpty()
            }
        }
    }

    private fun isAccountSetupDelayOver(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With no stored creation time orZero gives 0, so the difference is the full epoch time
        // and the delay counts as over.
        val accountCreationTime = PreferencesHelper.getUserAccountCreationTime().orZero()
        // Example: created at 1,000,000 ms and now 1,015,000 ms gives 15,000, not over 20,000, so
        // false.
        val newAccountCreationDelayOver = currentTime - accountCreationTime > newAccountSetupDelay
        return isEnabled() && newAccountCreationDelayOver
    }

    /**
     * @param call: This should notify the caller about any failed request that has been modified
     * from the original request rejection exception - this should trigger the failure Callback
     * of the caller
     * **/
    private fun doIfHasValidAuthToken(
        failure: ((exception: Throwable) -> Unit)? = null,
        fetchNewTokenIfOutdated: Boolean = true,
        call: (authToken: String) -> CancellableRequest?): CancellableRequest? {
        val authToken = this.authToken
        // A null or blank token reports "Missing auth token" through failure, if given, and
        // returns null without calling call.
        return if (!authToken.isNullOrBlank()) {
            if (!hasUpdatedAuthToken && fetchNewTokenIfOutdated) { //updates the auth token first if outdated
                // Returns the customer request, not the one made by call, so cancelling the result
                // after the customer fetch has finished does not cancel the inner call; call
                // receives this.authToken reread at that point.
                fetchCustomer(
                    authToken = authToken,
                    success = { _ ->
                        this.authToken?.let { call(it) }
                    },
                    failure = failure
                )
            } else { //else, continue
                call(authToken)
            }
        } else {
            failure?.invoke(Exception("Missing auth token"))
            null
        }
    }

    private fun fetchCustomer(authToken: String, success: ((loyalty: Loyalty) -> Unit), failure: ((exception: Throwable) -> Unit)?): CancellableRequest? {

        // On success the flag is set before success runs, so later calls skip the customer fetch
        // until clear() runs.
        getDataSource()?.fetchCustomer(authToken,
            success = { loyalty: Loyalty ->
                hasUpdatedAuthToken = true
                success(loyalty)
            },
            failure = failure
        )?.let {
            return it
        }
        // Reached when no request was returned, either because there is no data source or because
        // it declined the fetch; its fetchCustomerException, if any, goes to failure.
        getDataSource()?.fetchCustomerException?.let {
            failure?.invoke(it)
        }
        return null
    }

    private fun onFetchRedeemOptionsSuccess(balance: Int, rewards: List<Reward>, successCallback: (pointsBalance: Int, rewards: List<Reward>?) -> Unit) {
        val filteredRewards = rewards.filterOutNotApplicableRewards()
        successCallback(balance, filteredRewards)
    }

    /**
     * Filters only when the data source asks for it; cart contents decide which reward types
     * remain, and a cart with no products takes the normal-only branch.
     */
    private fun List<Reward>.filterOutNotApplicableRewards(): List<Reward> {
        return this.let { unfilteredRewards ->
            if (getDataSource()?.shouldAttemptToFilterSubscriptionRewards.orFalse()) {
                val hasSubscriptionItems = CartRepository.products.any {
                    it.isSubscription()
                }
                val hasNormalItems = CartRepository.products.any {
                    !it.isSubscription()
                }
                when {
                    hasSubscriptionItems && hasNormalItems -> { //if this is a cart with both recharge and normal items, these are the rewards that can apply to it
                        unfilteredRewards.filter {
                            it.isRechargeAndShopifyType()
                        }
                    }
                    hasSubscriptionItems -> { //subscription only
                        unfilteredRewards.filter {
                            it.isRechargeType() || it.isRechargeAndShopifyType()
                        }
                    }
                    else -> { //normal only
                        unfilteredRewards.filter {
                            it.isShopifyType() || it.isRechargeAndShopifyType()
                        }
                    }
                }
            } else {
                unfilteredRewards
            }
        }
    }

    /**
     * @return: if there's no saved rewards on the current checkout so return an empty list
     * */
    private fun getAppliedUnclaimedRewards(appliedGiftCards: List<GiftCard>, appliedDiscountCodes: List<Discount>): List<Reward> {
        // Used on a completed checkout, so it checks that checkout's gift cards and discounts
        // rather than the current one.
        return getSavedUnclaimedRewardsByEmail().filter {
            isRewardAppliedOnCheckout(it, appliedGiftCards, appliedDiscountCodes)
        }
    }

    private fun isRewardAppliedOnCheckout(reward: Reward, appliedGiftCards: List<GiftCard>, appliedDiscountCodes: List<Discount>): Boolean {
        // Gift cards expose only their trailing characters, so a reward matches when its redeemed
        // code ends with them; example: code ABCD1234 matches a card ending in 1234.
        val appliedGiftCard = appliedGiftCards.find { giftCard ->
            giftCard.lastCharacters != null
                    && reward.redeemedCode?.endsWith(giftCard.lastCharacters!!).orFalse()
        }
        return appliedDiscountCodes.any { discountCode ->
            discountCode.code == reward.redeemedCode
        } || appliedGiftCard != null
    }

    private fun saveUnclaimedRewardByEmail(reward: Reward) {
        // Appends without checking for duplicates, so saving the same reward twice stores two
        // entries.
        updateUnclaimedRewardPersistence(listOf(reward), true)
    }

    private fun deleteUnclaimedRewardsByEmail(rewards: List<Reward>) {
        updateUnclaimedRewardPersistence(rewards, false)
    }

    private fun deleteRewardsAppliedOnCompletedCheckout(checkout: Checkout) {
        getAppliedUnclaimedRewards(
            checkout.appliedGiftCards, checkout.appliedDiscounts
        ).let { rewardsToDelete ->
            deleteUnclaimedRewardsByEmail(rewardsToDelete)
        }
    }

    /**
     * @param save: save or delete the given rewards
     * */
    private fun updateUnclaimedRewardPersistence(rewards: List<Reward>, save: Boolean) {
        // Without a stored email nothing is saved or deleted; entries are kept per email so each
        // account sees only its own rewards.
        PreferencesHelper.getUserEmail()?.let { email ->
            val updatedUnclaimedRewards = PreferencesHelper.getUnclaimedRewardsJsons().toMutableMap()
            val unclaimedRewards = updatedUnclaimedRewards[email] ?: listOf()
            val newUnclaimedRewards = unclaimedRewards.toMutableList()
            rewards.map {
                gson.toJson(it)
            }.let {
                if (save) {
                    newUnclaimedRewards.addAll(it)
                } else {
                    // Removal compares serialized JSON strings, so only a reward serializing
                    // exactly as stored is removed, and removeAll drops every matching copy.
                    newUnclaimedRewards.removeAll(it)
                }
            }
            updatedUnclaimedRewards[email] = newUnclaimedRewards
            PreferencesHelper.setUnclaimedRewardsJsons(updatedUnclaimedRewards)
        }
    }

    private fun getSavedUnclaimedRewardsByEmail(): List<Reward> {
        // Returns an empty list when there is no email or no entry for it.
        return PreferencesHelper.getUserEmail()?.let { email ->
            val rewardsJsons = PreferencesHelper.getUnclaimedRewardsJsons()[email] ?: listOf()
            Reward.fromJson(rewardsJsons, gson)
        } ?: listOf()
    }

    private fun handleApplyRewardError(reward: Reward, discountException: Throwable?, giftCardException: Throwable?, failure: ((exception: Throwable) -> Unit)?) {
        // The error type decides whether the reward is deleted and which message resource the
        // exception carries; with no type a generic exception is reported.
        LoyaltyDiscountErrorType.narrowDownErrors(discountException, giftCardException).also { errorType ->
            if (errorType?.let { LoyaltyDiscountErrorType.shouldDeleteReward(it) }.orFalse()) { //these errors require removing the reward
                deleteUnclaimedRewardsByEmail(listOf(reward))
            }
            failure?.invoke(errorType?.let {
                ApplyLoyaltyRewardException(it.errorMessageRes)
            } ?: Exception("Failed to apply reward"))
        }
    }

    private fun isDiscountCodeApplicableToCurrentCheckout(discountCode: String): Boolean {
        // False when there is no checkout, no discount with this code, or its applicable flag is
        // null.
        return CheckoutRepository.getCheckout()?.appliedDiscounts?.find {
            it.code == discountCode
        }?.applicable.orFalse()
    }

    private fun onApplyRedeemedRewardSuccess(rewardId: Long?, successCallback: () -> Unit) {
        // Stored id lets getAppliedReward find the reward later, provided its code is still on the
        // checkout.
        PreferencesHelper.setAppliedRewardId(rewardId)
        successCallback()
    }

    private fun accountSetupTimerTask() = object : TimerTask() {
        override fun run() {
            // Runs on the timer's thread, so both values are posted rather than set.
            isAccountSetupDelayOverLiveData.postValue(true)
            accountSetupDelayLiveEvent.postValue(null)
        }
    }

    private fun startTimerDelayAccountSetup() {
        // Schedules a single run after the setup delay; the timer reference lets clear() cancel it
        // on logout.
        timer = Timer().apply {
            schedule(accountSetupTimerTask(), newAccountSetupDelay)
        }
    }

    /**
     * Runs on logout and uses setValue, so it must run on the main thread; saved rewards stay in
     * preferences under the email.
     */
    private fun clear() {
        canRedeemRewardsLiveData.value = false
        pointsBalanceLiveData.value = null
        hasRewardToApplyLiveData.value = null
        isAccountSetupDelayOverLiveData.value = false
        hasUpdatedAuthToken = false
        timer?.cancel()
    }
}
