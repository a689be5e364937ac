/*
 * Sends an identify-user request for a Shopify customer to the Parse-backed user service and
 * stores the returned auth token. Each instance holds the app id, the token expiration and
 * optional callbacks. Invoking it with the customer and store values builds the client, issues the
 * call and routes the outcome to the callbacks.
 */
package co.belvirex.app.utils.repositories.tapcartuser

import co.belvirex.app.models.recharge.RechargeAuthResponse
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runCall
import co.belvirex.app.utils.services.BelvirexUserService
import retrofit2.Call

/**
 * This implements a four-String function type, so an instance can be passed wherever a function
 * from customer id, customer token, API key and store to a Call is expected.
 */
class IdentifyUserCall(
    private val appId: String,
    private val customerTokenExpiration: String,
    private val success: ((authToken: String) -> Unit)?,
    private val failure: ((exception: Throwable) -> Unit)?
) : ((String, String, String, String) -> Call<RechargeAuthResponse>) {
    /**
     * Both callbacks are optional; when null, the result is only kept in
     * BelvirexUserRepository.authToken.
     */
    override fun invoke(customerId: String, customerToken: String, shopifyApiKey: String, shopifyStore: String): Call<RechargeAuthResponse> {

        // A new client is built on every invocation from ConfigDataSource's Parse server and
        // application id, with X-Parse-Application-Id passed as the header name.
        return RetrofitHelper.createClient(
            ConfigDataSource.getParseServer(),
            ConfigDataSource.getParseApplicationId(),
            "X-Parse-Application-Id"
        )
            .create(BelvirexUserService::class.java)
             .identifyUser(appId, customerId, customerToken, customerTokenExpiration, shopifyApiKey, shopifyStore)
             .runCall(
                success = { authTokenResponse ->
                    BelvirexUserRepository.authToken = authTokenResponse.authToken
                    // Without a stored token the call is reported as failed
                    BelvirexUserRepository.authToken?.let {
                        // This runs only with the token just written to BelvirexUserRepository,
                        // which every successful response overwrites, even with null. On the
                        // failure path, a null Throwable is replaced by defaultException.
                        success?.invoke(it)
                    } ?: failure?.invoke(BelvirexUserRepository.defaultException)
                },
                failure = {
                    failure?.invoke(it ?: BelvirexUserRepository.defaultException)
                }
             )
    }
}
