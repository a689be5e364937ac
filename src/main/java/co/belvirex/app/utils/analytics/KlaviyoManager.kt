/*
 * Sends analytics events to Klaviyo over Retrofit and registers back-in-stock subscriptions.
 * trackEvent keeps only the events in its list, builds a LogEventKlaviyoRequest from the key, the
 * event title, the customer properties and the account params, then serialises it to JSON with
 * Gson and Base64-encodes it. The encoded string goes out as the authorization argument of
 * logEvent. setupLoggedInUser has to run first for a request to carry the customer's email.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider
import co.belvirex.app.models.klaviyo.CustomerProperties
import co.belvirex.app.models.klaviyo.LogEventKlaviyoRequest
import co.belvirex.app.utils.apiservices.KlaviyoService
import co.belvirex.app.utils.extensions.asBase64
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.repositories.user.UserRepository
import com.google.gson.Gson

class KlaviyoManager(
    private val apiUrl: String,
    private val key: String
): AnalyticsManagerInterface {

    /**
     * Set only by setupLoggedInUser and never cleared here; until that call, requests carry null
     * customer properties.
     */
    private var customerProperties: CustomerProperties? = null

    private val events = listOf(
        AnalyticsEvents.LOGGED_IN,
    )

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        customerProperties = CustomerProperties(userEmail)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {

        // Only LOGGED_IN gets through, so every other event is dropped without a request.
        if (events.contains(event).not()) return

        val logEventKlaviyoRequest = LogEventKlaviyoRequest(
            key,
            event.title,
            customerProperties,
            analyticsPropertyProvider.buildAccountParams(
                parameters.asMapOfStrings()
            )
        )

        // NO_WRAP leaves out line breaks, so the encoded JSON stays a single unbroken string for
        // the authorization value.
        val dataJson = Gson().toJson(logEventKlaviyoRequest, LogEventKlaviyoRequest::class.java).asBase64(android.util.Base64.NO_WRAP)

        // A new Retrofit client and service are built on every tracked event, and nothing is kept
        // between calls.
        RetrofitHelper.createClient(apiUrl, null, "X-Authorization").create(KlaviyoService::class.java).logEvent(
                authorization = dataJson
            ).runService()
    }

    override fun subscribeToBackInStock(variantId: String) {
        // Without a stored email, no subscription request is made.
        val userEmail = UserRepository.userEmail ?: return
        // The base URL comes from a JVM system property and falls back to the Klaviyo API. Because
        // this is not apiUrl, subscriptions and events can go to different hosts.
        RetrofitHelper.createClient(System.getProperty("belvirex.klaviyo.url", "https://a.klaviyo.com/api/"), null, "X-Authorization")
            .create(KlaviyoService::class.java)
            .subscribeToBIS(key, userEmail, variantId, "shopify")
            .runService()
    }

    /**
     * Created on first use, which happens only once a LOGGED_IN event is tracked.
     */
    private val analyticsPropertyProvider by lazy {
        AnalyticsPropertyProvider()
    }
}
