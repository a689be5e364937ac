/*
 * Fetches the loyalty customer for the LOYALTY_SMILE_ENTERPRISE integration. fetchCustomer builds
 * a Retrofit client for the configured Parse server, sends the inherited request body through
 * LoyaltyService.fetchCustomerSmile, and routes the result into the base class's handlers,
 * returning the call wrapped in a CancellableCallAdapter.
 */
package co.belvirex.app.loyalty.utils.datasources

import co.belvirex.app.loyalty.models.responses.BaseCustomerResponseResult
import co.belvirex.app.loyalty.utils.apiservices.LoyaltyService
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runCall

object LoyaltySmileDataSource: BaseLoyaltyDataSource() {

    /**
     * A getter, so the lookup runs again on every read rather than once when the object is
     * created.
     */
    override val integration: Integration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.LOYALTY_SMILE_ENTERPRISE)

    /**
     * Opts out of subscription reward filtering, whereas LoyaltySwellDataSource returns true here.
     */
    override val shouldAttemptToFilterSubscriptionRewards: Boolean
        get() = false

    override fun fetchCustomer(
        authToken: String,
        success: ((BaseCustomerResponseResult) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
            // A new client is built on every call, and the token goes unchanged into the
            // Authorization header; the success handler is handed both callbacks.
            return buildCustomerRequestBody()?.let { customerRequestBody ->
                CancellableCallAdapter(
                    RetrofitHelper.createClient(
                        ConfigDataSource.parseServer,
                        listOf(
                            Pair("Authorization", authToken),
                            Pair("X-Parse-Application-Id", ConfigDataSource.parseApplicationId)
                        )
                    ).create(LoyaltyService::class.java).fetchCustomerSmile(request = customerRequestBody).runCall(
                        success = fetchCustomerSuccessHandler(success, failure),
                        fetchCustomerFailureHandler(failure)
                    )
                )
            } ?: run {
                // With no request body no network call is made: failure runs synchronously with
                // the shared fetchCustomerException, and the caller gets null, so it has nothing
                // to cancel.
                failure?.invoke(fetchCustomerException)
                null
            }
    }
}
