/*
 * Performs the same customer fetch as the other loyalty data source, but for the LOYALTY_SWELL
 * integration and the fetchCustomerSwell endpoint. A Retrofit client for the configured Parse
 * server carries the token and application id headers, and the call's outcome goes to the
 * inherited success and failure handlers inside a CancellableCallAdapter.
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

object LoyaltySwellDataSource: BaseLoyaltyDataSource() {

    override val integration: Integration?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.LOYALTY_SWELL)

    /**
     * Returns true, the opposite of LoyaltySmileDataSource, so this integration opts in to
     * subscription reward filtering.
     */
    override val shouldAttemptToFilterSubscriptionRewards: Boolean
        get() = true

    override fun fetchCustomer(
        authToken: String,
        success: ((BaseCustomerResponseResult) -> Unit)?,
        failure: ((Throwable) -> Unit)?
    ): CancellableRequest? {
        // buildCustomerRequestBody may yield null, and only a non-null body leads to a request.
        return buildCustomerRequestBody()?.let { customerRequestBody ->
            CancellableCallAdapter(
                RetrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        Pair("Authorization", authToken),
                        Pair("X-Parse-Application-Id", ConfigDataSource.parseApplicationId)
                    )
                ).create(LoyaltyService::class.java).fetchCustomerSwell(request = customerRequestBody).runCall(
                    success = fetchCustomerSuccessHandler(success, failure),
                    fetchCustomerFailureHandler(failure)
                )
            )
        } ?: run {
            // Reports failure synchronously and returns null instead of a cancellable call.
            failure?.invoke(fetchCustomerException)
            null
        }
    }

}
