/*
 * Turns app analytics events into Firebase Analytics events, mapping each handled enum value to a
 * Firebase standard or custom event name plus a Bundle from FirebasePropertyProvider. setup must
 * run first, because it creates the FirebaseAnalytics instance; until then every event is dropped
 * by the null-safe call in the private trackEvent overload. All handlers funnel into that one
 * overload.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import android.os.Bundle
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.propertyproviders.FirebasePropertyProvider
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsManager : AnalyticsManagerInterface {

    /**
     * Null until setup is called; nothing else assigns it.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private val propertyProvider: FirebasePropertyProvider by lazy { FirebasePropertyProvider() }

    /**
     * Only the context is used; appId and appLauncherSource are ignored.
     */
    override fun setup(context: Context, appId: String, appLauncherSource: String?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        when (event) {
            // Cart quantity increases map to Firebase's ADD_TO_CART; ADDED_TO_CART has no branch
            // and is dropped.
            AnalyticsEvents.INCREASED_CART_QUANTITY -> trackAddedToCart(parameters)
            AnalyticsEvents.REMOVE_FROM_CART -> trackRemovedFromCart(parameters)
            AnalyticsEvents.CHECKOUT_CREATED -> trackCheckoutCreated(parameters)
            // Google Pay taps are reported as purchase_completed, the same as a finished purchase.
            AnalyticsEvents.PURCHASE_COMPLETED,
            AnalyticsEvents.CART_GOOGLE_PAY_TAPPED,
            AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> trackPurchaseCompleted(parameters)
            AnalyticsEvents.DISCOUNT_APPLIED -> trackDiscountApplied(parameters)
            AnalyticsEvents.ADDED_SHIPPING_INFO -> trackAddedShippingInfo()
            AnalyticsEvents.ADDED_PAYMENT_INFO -> trackAddedPaymentInfo()
            AnalyticsEvents.PRODUCT_VIEWED -> trackProductViewed(parameters)
            AnalyticsEvents.PRODUCT_SEARCH -> trackProductSearched(parameters)
            else -> {}
        }
    }

    private fun trackAddedToCart(parametersMap: Map<String, Any>) {
        trackEvent(
            FirebaseAnalytics.Event.ADD_TO_CART, propertyProvider.buildAddedToCartParams(parametersMap)
        )
    }

    private fun trackRemovedFromCart(parametersMap: Map<String, Any>) {
        trackEvent(
            FirebaseAnalytics.Event.REMOVE_FROM_CART,
            propertyProvider.buildRemovedFromCartParams(parametersMap)
        )
    }

    /**
     * This handler and the next four use literal custom names rather than FirebaseAnalytics.Event
     * constants, so editing a literal changes the recorded event name.
     */
    private fun trackCheckoutCreated(parametersMap: Map<String, Any>) {
        trackEvent(
            "checkout_initiated",
            propertyProvider.buildCheckoutCreatedParams(parametersMap)
        )
    }

    private fun trackPurchaseCompleted(parametersMap: Map<String, Any>) {
        trackEvent(
            "purchase_completed", propertyProvider.buildPurchaseCompletedParams(
                parametersMap
            )
        )
    }

    private fun trackDiscountApplied(parametersMap: Map<String, Any>) {
        trackEvent(
            "discount_applied", propertyProvider.buildDiscountAppliedParams(parametersMap)
        )
    }

    /**
     * Sends no parameters, so the bundle defaults to null.
     */
    private fun trackAddedShippingInfo() {
        trackEvent("added_shipping_info")
    }

    private fun trackAddedPaymentInfo() {
        trackEvent("added_payment_info")
    }

    private fun trackProductViewed(parametersMap: Map<String, Any>) {
        trackEvent(
            FirebaseAnalytics.Event.VIEW_ITEM, propertyProvider.buildProductViewedParams(parametersMap)
        )
    }

    private fun trackProductSearched(parametersMap: Map<String, Any>) {
        trackEvent(
            FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS,
            propertyProvider.buildProductSearchedParams(parametersMap)
        )
    }

    /**
     * Overloads the public trackEvent by argument types; a null paramsBundle logs the event
     * without parameters.
     */
    private fun trackEvent(eventName: String, paramsBundle: Bundle? = null) {
        firebaseAnalytics?.logEvent(eventName, paramsBundle)
    }
}
