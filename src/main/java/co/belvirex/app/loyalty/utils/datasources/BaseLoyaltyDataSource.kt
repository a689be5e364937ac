/*
 * Sends the loyalty calls that the data sources extending this abstract class share: ways to earn
 * extra, redeem options, redeeming a reward and checking redemption. Each method first builds a
 * request body from integration?.name, adding UserRepository.userEmail for redemption. It then
 * creates a Retrofit client for the Parse server with the caller's token and the application id as
 * headers, and wraps the runCall result in a CancellableCallAdapter the caller can keep. When the
 * body cannot be built, failure fires at once and null is returned, so callers must handle both
 * paths.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.models.requests.CheckRedemptionRequest
import co.belvirex.app.loyalty.models.requests.CustomerRequest
import co.belvirex.app.loyalty.models.requests.RedeemCodeRequest
import co.belvirex.app.loyalty.models.requests.RedeemOptionsRequest
import co.belvirex.app.loyalty.models.requests.WaysToEarnExtraRequest
import co.belvirex.app.loyalty.models.responses.CheckRedemptionResult
import co.belvirex.app.loyalty.models.responses.RedeemOptionsResult
import co.belvirex.app.loyalty.models.reward.Reward
import co.belvirex.app.loyalty.utils.apiservices.LoyaltyService
import co.belvirex.app.models.responses.GenericResponse
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runCall
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.repositories.user.UserRepository

/**
 * Common loyalty methods
 */
abstract class BaseLoyaltyDataSource: LoyaltyDataSourceInterface {

    /**
     * Being lazy, each of these exceptions is created on first use and then reused for every
     * failure of that kind on this instance, so callers can compare failures against these
     * properties by identity.
     */
    override val fetchCustomerException: Exception by lazy {
        Exception("Failed to fetch customer")
    }

    override val fetchWaysToEarnExtraException: Exception by lazy {
        Exception("Failed to fetch Ways to Earn Extra")
    }

    override val fetchRedeemOptionsException: Exception by lazy {
        Exception("Failed to fetch Redeem Options")
    }

    override val checkRedemptionException: Exception by lazy {
        Exception("Failed to check redemption")
    }

    override val redeemCodeException: Exception by lazy {
        Exception("Failed to redeem reward")
    }

    /**
     * The success callback gets the whole result list; a response whose result is null counts as a
     * failure.
     */
    override fun fetchWaysToEarnExtra(
        authToken: String,
        success: ((waysToEarnExtra: List<WayToEarnExtra>) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest? {
        // The return inside this let leaves the whole function, so the lines after the block run
        // only when integration or its name is null.
        integration?.name?.let {
            val request = WaysToEarnExtraRequest(it)
            return CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        "Authorization" to authToken,
                        "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                    )
                ).create(LoyaltyService::class.java).fetchWaysToEarnExtra(request).runCall(
                    { response: GenericResponse<List<WayToEarnExtra>> ->
                        response.result?.let { result ->
                            success?.invoke(result)
                        } ?: failure?.invoke(fetchWaysToEarnExtraException)
                    },
                    { e ->
                        failure?.invoke(e ?: fetchWaysToEarnExtraException)
                    }
                )
            )
        }
        // Reached only when no request could be built; failure runs before this method returns,
        // without any network call.
        failure?.invoke(fetchWaysToEarnExtraException)
        return null
    }

    /**
     * Unlike the other fetch, this unwraps result.products; a null result or a null products list
     * both end in fetchRedeemOptionsException.
     */
    override fun fetchRedeemOptions(
        authToken: String,
        success: ((redeemOptions: List<Reward>) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest? {
        integration?.name?.let {
            val request = RedeemOptionsRequest(it)
            return CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        "Authorization" to authToken,
                        "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                    )
                ).create(LoyaltyService::class.java).fetchRedeemOptions(request).runCall(
                    { response: GenericResponse<RedeemOptionsResult> ->
                        response.result?.products?.let { products ->
                            success?.invoke(products)
                        } ?: failure?.invoke(fetchRedeemOptionsException)
                    },
                    { e ->
                        failure?.invoke(e ?: fetchRedeemOptionsException)
                    }
                )
            )
        }
        failure?.invoke(fetchRedeemOptionsException)
        return null
    }

    /**
     * Both the integration name and the user email are needed here, so a missing email also ends
     * in redeemCodeException with a null return.
     */
    override fun redeemCode(
        authToken: String,
        rewardId: Long,
        success: ((discountCount: String, pointsBalance: Int) -> Unit)?,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest? {
        // The response lambda has no explicit type here, unlike the other three calls;
        // discountCode is passed through as is and pointsBalance goes through orZero first.
        buildRedeemCodeRequestBody(rewardId)?.let { request ->
            return CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        "Authorization" to authToken,
                        "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                    )
                ).create(LoyaltyService::class.java).redeemCode(request).runCall(
                    { response ->
                        response.result?.let { result ->
                            success?.invoke(result.discountCode, result.pointsBalance.orZero())
                        } ?: failure?.invoke(redeemCodeException)
                    },
                    { e ->
                        failure?.invoke(e ?: redeemCodeException)
                    }
                )
            )
        }
        failure?.invoke(redeemCodeException)
        return null
    }

    /**
     * success is a required callback here, while failure stays optional as in the other methods.
     */
    override fun checkRedemption(
        authToken: String,
        success: (pointsBalance: Int, canAffordAReward: Boolean) -> Unit,
        failure: ((t: Throwable) -> Unit)?
    ): CancellableRequest? {
        integration?.name?.let {
            val request = CheckRedemptionRequest(it)
            return CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        "Authorization" to authToken,
                        "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                    )
                ).create(LoyaltyService::class.java).checkRedemption(request).runCall(
                    { response: GenericResponse<CheckRedemptionResult> ->
                        val result = response.result
                        // The result is tested with an explicit if rather than ?: because success
                        // returns Unit; an elvis on the let would also run failure whenever the
                        // let returned null.
                        if (result != null) {
                            // canAffordAReward is passed on unchanged, while pointsBalance goes
                            // through orZero before reaching the caller.
                            success.invoke(result.pointsBalance.orZero(), result.canAffordAReward)
                        } else {
                            failure?.invoke(checkRedemptionException)
                        }
                    },
                    { e ->
                        failure?.invoke(e ?: checkRedemptionException)
                    }
                )
            )
        }
        // As with the other methods, a missing integration name means no request is sent and null
        // is returned.
        failure?.invoke(checkRedemptionException)
        return null
    }

    /**
     * Protected so subclasses can build the customer body; it yields a CustomerRequest only
     * through safeLet on both the integration name and the user email.
     */
    protected fun buildCustomerRequestBody(): CustomerRequest? {
        return safeLet(
            integration?.name,
            UserRepository.userEmail
        ) { integrationName, email ->
            CustomerRequest(integrationName, email)
        }
    }

    /**
     * Used only by redeemCode; a null result from this helper is what makes redeemCode fail
     * without a network call.
     */
    private fun buildRedeemCodeRequestBody(rewardId: Long): RedeemCodeRequest? {
        return safeLet(
            integration?.name,
            UserRepository.userEmail
        ) { integrationName, email ->
            RedeemCodeRequest(integrationName, email, rewardId)
        }
    }
}
