/*
 * Builds a hit map for each event through a lazily made property provider and sends it on a
 * tracker created in setup. Shopping events get ecommerce builders; any other event becomes a UI
 * action named by its title.
 */
package co.belvirex.app.analytics.managers

import android.content.Context

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.propertyproviders.GoogleAnalyticsEcommercePropertyProvider

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

/**
 * Sends the shopping events to Google Analytics as enhanced ecommerce hits, and every other event
 * as a UI action. Events are dropped until setup has created the tracker.
 */
internal class GoogleAnalyticsEcommerceManager(
    private val trackingId: String
) : AnalyticsManagerInterface {

    /**
     * Null until setup, so events tracked earlier are built and then dropped by the safe call.
     */
    private var tracker: Tracker? = null

    private val propertyProvider by lazy { GoogleAnalyticsEcommercePropertyProvider() }

    override fun setup(context: Context, appId: String, appLauncherSource: String?) {
        // The application context is passed, so no Activity is handed to Google Analytics.
        tracker = GoogleAnalytics.getInstance(context.applicationContext).newTracker(trackingId)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        val hit = with(propertyProvider) {
            when (event) {
                AnalyticsEvents.ADDED_TO_CART -> buildAddedToCartParams(parameters)
                AnalyticsEvents.REMOVE_FROM_CART -> buildRemovedFromCartParams(parameters)
                AnalyticsEvents.CHECKOUT_CREATED -> buildCheckoutCreatedParams(parameters)
                AnalyticsEvents.DISCOUNT_APPLIED -> buildDiscountAppliedParams(parameters)
                // The shipping and payment builders take no parameters, so nothing from the
                // event's map reaches those hits.
                AnalyticsEvents.ADDED_SHIPPING_INFO -> buildAddedShippingInfoParams()
                AnalyticsEvents.ADDED_PAYMENT_INFO -> buildAddedPaymentInfoParams()
                // Google Pay taps complete a purchase, as in the other managers.
                AnalyticsEvents.PURCHASE_COMPLETED,
                AnalyticsEvents.CART_GOOGLE_PAY_TAPPED,
                AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> buildPurchaseCompletedParams(parameters)
                AnalyticsEvents.PRODUCT_VIEWED -> buildProductViewedParams(parameters)
                // Any event not listed here falls to the UI action branch below.
                AnalyticsEvents.PRODUCT_SEARCH -> buildProductSearchedParams(parameters)
                else -> buildUIActionEvent(event.title)
            }
        }
        // A purchase without its checkout or items builds an empty hit, which is not sent.
        if (hit.isNotEmpty()) {
            tracker?.send(hit)
        }
    }
}
