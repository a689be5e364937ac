/*
 * Forwards app analytics events to Facebook's AppEventsLogger. The public trackEvent dispatches on
 * the event enum to one private handler per event kind. Handlers that carry money first drop the
 * event when the currency code is missing, empty or the unknown sentinel. They then read the
 * product or checkout from the parameter map and log it with a bundle built by the shared
 * FacebookPropertyProvider. Purchases go through logPurchase with a BigDecimal and a Currency;
 * everything else goes through logEvent.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import androidx.annotation.VisibleForTesting
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.getCheckout
import co.belvirex.app.analytics.extensions.getCurrencyCode
import co.belvirex.app.analytics.extensions.getProduct
import co.belvirex.app.analytics.propertyproviders.FacebookPropertyProvider
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Currency

/**
 * The logger can be injected for tests; by default it is built at construction time from the
 * Facebook SDK's application context.
 */
class FacebookAnalyticsManager @VisibleForTesting constructor(
    private val logger: AppEventsLogger =
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext())
) :
    AnalyticsManagerInterface {

    private val gson by lazy { Gson() }

    /**
     * Built on first use, sharing the single Gson instance above.
     */
    private val propertyProvider by lazy { FacebookPropertyProvider(gson) }

    /**
     * The context argument is unused; both flags are SDK-wide settings, not settings on this
     * manager's logger.
     */
    override fun startIntegration(context: Context) {
        // enable auto event logging and advertiser ID collection for Facebook
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // Events without a branch fall into the empty else and are never sent to Facebook.
        when (event) {
            AnalyticsEvents.ADDED_TO_CART -> {
                trackAddedToCart(parameters)
            }
            AnalyticsEvents.CHECKOUT_CREATED -> {
                trackCheckoutCreated(parameters)
            }
            AnalyticsEvents.ADDED_PAYMENT_INFO -> {
                trackAddedPaymentInfo()
            }
            AnalyticsEvents.PURCHASE_COMPLETED -> {
                trackPurchase(parameters)
            }
            // Google Pay taps are logged exactly like a completed purchase, with the same checkout
            // amount.
            AnalyticsEvents.CART_GOOGLE_PAY_TAPPED,
            AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> {
                trackPurchase(parameters)
            }
            AnalyticsEvents.PRODUCT_VIEWED -> {
                trackProductViewed(parameters)
            }
            else -> {}
        }
    }

    private fun trackAddedToCart(parametersMap: Map<String, Any>) {
        val currencyCode = parametersMap.getCurrencyCode()
        if (currencyInvalid(currencyCode)) return

        val product = parametersMap.getProduct()
        // A missing product still logs the event, with a value of 0.0.
        val price = product?.priceDouble ?: 0.0

        logger.logEvent(
            EVENT_NAME_ADDED_TO_CART, price, propertyProvider.buildAddedToCartParams(parametersMap)
        )
    }

    private fun trackCheckoutCreated(parametersMap: Map<String, Any>) {
        val currencyCode = parametersMap.getCurrencyCode()
        if (currencyInvalid(currencyCode)) return

        val checkout = parametersMap.getCheckout()
        val paymentDue = checkout?.paymentDueDouble ?: 0.0

        logger.logEvent(
            EVENT_NAME_CHECKOUT_CREATED,
            paymentDue,
            propertyProvider.buildCheckoutCreatedParams(parametersMap)
        )
    }

    /**
     * Unlike the other handlers, this one skips the currency check and sends no value.
     */
    private fun trackAddedPaymentInfo() {
        logger.logEvent(
            EVENT_NAME_ADDED_PAYMENT_INFO, propertyProvider.buildAddedPaymentInfoParams()
        )
    }

    private fun trackProductViewed(parametersMap: Map<String, Any>) {
        val currencyCode = parametersMap.getCurrencyCode()
        if (currencyInvalid(currencyCode)) return

        val product = parametersMap.getProduct()
        val price = product?.priceDouble ?: 0.0

        logger.logEvent(
            EVENT_NAME_PRODUCT_VIEWED, price, propertyProvider.buildProductViewedParams(parametersMap)
        )
    }

    private fun trackPurchase(parametersMap: Map<String, Any>) {
        // The elvis return makes currencyCode a non-null String for Currency.getInstance;
        // currencyInvalid then rejects empty and sentinel codes.
        val currencyCode = parametersMap.getCurrencyCode() ?: return
        if (currencyInvalid(currencyCode)) return

        val checkout = parametersMap.getCheckout()
        // This uses the BigDecimal paymentDue, not the double used for checkout creation; with no
        // checkout, a zero-amount purchase is logged.
        val paymentDueDecimal = checkout?.paymentDue ?: BigDecimal.ZERO

        logger.logPurchase(
            paymentDueDecimal,
            Currency.getInstance(currencyCode),
            propertyProvider.buildPurchaseCompletedParams(parametersMap)
        )
    }

    /**
     * Example: null, "" and "UNKNOWN_VALUE" return true and abort tracking; "USD" returns false.
     */
    private fun currencyInvalid(currencyCode: String?): Boolean {
        return currencyCode.isNullOrEmpty() || currencyCode == SHOPIFY_UNKNOWN_CURRENCY
    }

    companion object {
        private const val EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart"
        private const val EVENT_NAME_CHECKOUT_CREATED = "fb_mobile_initiated_checkout"

        private const val EVENT_NAME_ADDED_PAYMENT_INFO = "fb_mobile_add_payment_info"
        private const val EVENT_NAME_PRODUCT_VIEWED = "fb_mobile_content_view"

        /**
         * Unlike the event names, this is public; a currency code equal to it is treated like a
         * missing one.
         */
        const val SHOPIFY_UNKNOWN_CURRENCY = "UNKNOWN_VALUE"
    }
}
