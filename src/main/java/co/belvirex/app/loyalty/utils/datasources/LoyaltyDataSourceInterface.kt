/*
 * Each integration implements the five raw requests and their failure exceptions, and the default
 * methods build the shared operations on top of them. Balances from the customer, redemption-check
 * and redeem answers are posted to LoyaltyRepository.pointsBalanceLiveData, the state the loyalty
 * screens observe, with postValue so the callbacks may come off the main thread. The two handler
 * factories adapt a customer answer or error to the caller's success and failure callbacks.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.responses.BaseCustomerResponseResult
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.models.responses.GenericResponse
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository

/**
 * A loyalty integration's requests (Smile, Swell), each with the person's auth token.
 */
interface LoyaltyDataSourceInterface {

    /** The integration, when the settings enable it. */
    val integration: Integration?

    /** True when the integration's rewards are split into one-time and subscription ones. */
    val shouldAttemptToFilterSubscriptionRewards: Boolean

    /**
     * The errors handed to failure callbacks when an answer has no usable result;
     * fetchCustomerException also stands in for a missing throwable.
     */
    val fetchCustomerException: Exception
    val fetchWaysToEarnExtraException: Exception
    val fetchRedeemOptionsException: Exception
    val checkRedemptionException: Exception
    val redeemCodeException: Exception

    fun fetchCustomer(
        authToken: String,
        success: ((BaseCustomerResponseResult) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest?

    fun fetchWaysToEarnExtra(
        authToken: String,
        success: ((waysToEarnExtra: List<WayToEarnExtra>) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest?

    fun fetchRedeemOptions(
        authToken: String,
        success: ((redeemOptions: List<Reward>) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest?

    fun redeemCode(
        authToken: String,
        rewardId: Long,
        success: ((discountCount: String, pointsBalance: Int) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest?

    fun checkRedemption(
        authToken: String,
        success: (pointsBalance: Int, canAffordAReward: Boolean) -> Unit,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest?

    /** The person's loyalty account (their balance), from the customer request. */
    fun fetchLoyalty(
        authToken: String,
        success: ((loyalty: Loyalty?) -> Unit)?,
        failure: ((exception: Throwable) -> Unit)?
    ): CancellableRequest? = fetchCustomer(authToken, { customer -> success?.invoke(customer) }, failure)

    /** The rewards the points can buy. */
    fun fetchRewards(
        authToken: String,
        success: ((rewards: List<Reward>) -> Unit)?,
        failure: ((exception: Throwable) -> Unit)?
    ): CancellableRequest? = fetchRedeemOptions(authToken, success, failure)

    /** Updates the points balance with the redemption check's. */
    fun checkRedemption(authToken: String): CancellableRequest? =
        checkRedemption(authToken, { pointsBalance, _ -> LoyaltyRepository.pointsBalanceLiveData.postValue(pointsBalance) }, null)

    /** Redeems the reward: the reward comes back with its code, and the balance is updated. */
    fun redeemReward(
        authToken: String,
        reward: Reward,
        success: (redeemedReward: Reward) -> Unit,
        failure: (exception: Throwable) -> Unit
    ): CancellableRequest? = redeemCode(
        authToken,
        reward.id!!,
        { code, pointsBalance ->
            LoyaltyRepository.pointsBalanceLiveData.postValue(pointsBalance)
            // The copy carries the code, so the caller's reward object is left as it was; the
            // balance is posted first, but postValue delivers later, so observers may see it after
            // success runs.
            success(reward.copy().apply { redeemedCode = code })
        },
        failure
    )

    /**
     * Hands the customer on, keeping the auth token it brings for the next requests; an answer
     * without a customer is a failure.
     */
    fun fetchCustomerSuccessHandler(
        success: ((BaseCustomerResponseResult) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): (GenericResponse<BaseCustomerResponseResult>) -> Unit = { response ->
        val customer = response.result
        if (customer != null) {
            // A missing or blank token keeps the current one, so only a real new token replaces
            // it.
            customer.authToken?.takeIf { it.isNotBlank() }?.let { BelvirexUserRepository.authToken = it }
            // Posted before success runs, so the balance updates even when success is null.
            LoyaltyRepository.pointsBalanceLiveData.postValue(customer.pointsBalance)
            success?.invoke(customer)
        } else {
            failure?.invoke(fetchCustomerException)
        }
    }

    /**
     * A null throwable becomes fetchCustomerException, so failure always gets a real error.
     */
    fun fetchCustomerFailureHandler(failure: ((Throwable) -> Unit)?): (Throwable?) -> Unit = { e ->
        failure?.invoke(e ?: fetchCustomerException)
    }
}
