/*
 * Maps each integration to its settings name and to a service address built from a system
 * property. The companion reads the integration list from the current app's settings on every
 * access, passing a new Gson each time, and caches nothing. The public lookups then filter that
 * list by name, by enabled flag, by the fixed analytics set or by the loyalty priority order.
 */
package co.belvirex.app.utils.enums

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.BelvirexConfiguration

import com.google.gson.Gson

/**
 * The integrations an app can enable in its settings. [value] is the integration's "name" in the
 * settings.
 */
enum class IntegrationsValues(val value: String) {
    /**
     * value is compared with an integration's name exactly, so it must match the settings text,
     * e.g. "facebook-sdk" for FACEBOOK_SDK.
     */
    AIRSHIP("airship"),
    ALGOLIA("algolia"),
    APPSFLYER("appsflyer"),
    FACEBOOK_SDK("facebook-sdk"),
    FIREBASE_ANALYTICS("firebase-analytics"),
    FOURSIXTY("foursixty"),
    GOOGLE_ANALYTICS_ECOMMERCE("google-analytics-ecommerce"),
    GOOGLE_PAY("google-pay"),
    GOOGLE_PLACES("google-places"),
    HEAP("heap"),
    INSTANT_SEARCH("instant-search"),
    KLAVIYO("klaviyo"),
    KUSTOMER("kustomer"),
    LOYALTY_SMILE_ENTERPRISE("loyalty-smile-enterprise"),
    LOYALTY_SWELL("loyalty-swell"),
    NOSTO("nosto"),
    PROMO_ENGINE("promo-engine"),
    RECHARGE("recharge"),
    SAILTHRU("sailthru"),
    SEARCHANISE("searchanise"),
    SIMPLISTIC("simplistic"),
    SPOT("spot"),
    STAMPED("stamped"),
    SWYM("swym"),
    SYTE("syte"),
    TRUST_SPOT("trust-spot"),
    YOTPO("yotpo");

    /**
     * Base URL of this integration's REST service: the "belvirex.services.url" setting (a system
     * property) followed by [value], e.g. "http://127.0.0.1:8080/yotpo/". Empty when the setting is
     * absent.
     */
    val url: String
        get() = System.getProperty(SERVICES_URL_PROPERTY)
            ?.takeIf { it.isNotBlank() }
            ?.let { "${it.trimEnd('/')}/$value/" }
            .orEmpty()

    companion object {
        // The url getter drops trailing slashes from this property and appends value, so "s/" and
        // "s" both give "s/yotpo/" for YOTPO; a missing or blank property gives an empty string.
        private const val SERVICES_URL_PROPERTY = "belvirex.services.url"

        // Membership here decides what counts as analytics; the order does not matter, since the
        // result keeps the settings' order.
        private val analyticsIntegrations = listOf(
            FACEBOOK_SDK,
            FIREBASE_ANALYTICS,
            GOOGLE_ANALYTICS_ECOMMERCE,
            KLAVIYO,
            HEAP,
            AIRSHIP,
            SAILTHRU,
            APPSFLYER
        )

        // The order is the priority: with both enabled, Smile is returned and Swell is never
        // looked at.
        private val loyaltyIntegrations = listOf(LOYALTY_SMILE_ENTERPRISE, LOYALTY_SWELL)

        /**
         * The integrations of the current app's settings, read anew on each access; empty before
         * the app is loaded.
         */
        private val integrations: List<Integration>
            get() = BelvirexConfiguration.app?.settings?.getIntegrations(Gson()).orEmpty()

        /**
         * The enabled analytics integrations, in the order of the settings.
         */
        val enabledAnalyticsIntegrations: List<Integration>
            get() = integrations.filter { integration ->
                integration.enabled && analyticsIntegrations.any { it.value == integration.name }
            }

        /**
         * The first enabled loyalty integration, Smile before Swell.
         */
        val loyaltyIntegration: Integration?
            get() = loyaltyIntegrations.firstNotNullOfOrNull { getIntegrationIfEnabled(it) }

        /**
         * The first integration of the settings with the given name, enabled or not.
         */
        fun getIntegration(integration: IntegrationsValues): Integration? =
            integrations.firstOrNull { it.name == integration.value }

        // Checks only the first integration with the name, so a later enabled duplicate is not
        // found; null when absent or disabled.
        fun getIntegrationIfEnabled(integration: IntegrationsValues): Integration? =
            getIntegration(integration)?.takeIf { it.enabled }
    }
}
