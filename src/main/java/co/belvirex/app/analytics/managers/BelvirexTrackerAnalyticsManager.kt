/*
 * Turns the app's generic analytics events into calls on the Belvirex tracker SDK. setup creates
 * the tracker from the application context, the app id, the launch source and the base URL given
 * to the constructor, and every later method reaches it through the nullable tracker field.
 * trackEvent maps each supported event to a private helper. Each helper reads typed objects from
 * the parameter map through extension functions and sends the event with its fields. The user
 * identity is the Shopify user id, set on login and cleared by passing null.
 */
package co.belvirex.app.analytics.managers

import android.content.Context

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.getCheckout
import co.belvirex.app.analytics.extensions.getCheckoutType
import co.belvirex.app.analytics.extensions.getCollection
import co.belvirex.app.analytics.extensions.getCurrencyCode
import co.belvirex.app.analytics.extensions.getProduct
import co.belvirex.app.analytics.extensions.getRawCollectionId
import co.belvirex.app.analytics.extensions.getVariant

import com.belvirex.tracker.metrics.BelvirexTrackerAPI

/**
 * Forwards only the events handled in trackEvent to the Belvirex tracker. Every call is a no-op
 * until setup has run.
 */
class BelvirexTrackerAnalyticsManager(
    private val baseUrl: String
) : AnalyticsManagerInterface {

    /**
     * Assigned only in setup; calling setup again replaces it with whatever getInstance returns
     * for the new arguments.
     */
    private var tracker: BelvirexTrackerAPI? = null

    /**
     * Null until setup has run; after that it is the tracker's distinctId.
     */
    val deviceId: String?
        get() = tracker?.distinctId

    override fun setup(
        context: Context,
        appId: String,
        appLauncherSource: String?
    ) {
        // Passes the application context rather than the caller's context, so the tracker does not
        // hold on to an Activity.
        tracker = BelvirexTrackerAPI.getInstance(
            context.applicationContext,
            appId,
            appLauncherSource,
            baseUrl
        )
    }

    override fun setupLoggedInUser(
        userEmail: String,
        shopifyUserId: String
    ) {
        // The tracker receives only shopifyUserId; userEmail is accepted to satisfy the interface
        // but never forwarded.
        tracker?.setShopifyUserId(shopifyUserId)
    }

    override fun updateAppLaunchSource(appLauncherSource: String?) {
        tracker?.updateSource(appLauncherSource)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        when (event) {
            AnalyticsEvents.ADDED_TO_CART -> trackAddedToCart(parameters)
            AnalyticsEvents.CHECKOUT_CREATED_V2 -> trackCheckoutCreated(parameters)
            // Both Google Pay taps are reported to Belvirex as a completed purchase, built from
            // the same checkout data as PURCHASE_COMPLETED.
            AnalyticsEvents.PURCHASE_COMPLETED,
            AnalyticsEvents.CART_GOOGLE_PAY_TAPPED,
            AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> trackPurchaseCompleted(parameters)
            AnalyticsEvents.COLLECTION_VIEWED -> trackCollectionViewed(parameters)
            AnalyticsEvents.PRODUCT_VIEWED -> trackProductViewed(parameters)
            else -> return
        }
    }

    override fun clearUserData() {
        // Resets only the Shopify user id set in setupLoggedInUser.
        tracker?.setShopifyUserId(null)
    }

    private fun trackAddedToCart(parameters: Map<String, Any>) {
        // Both product and variant are required; if either is missing, no event is sent. The price
        // comes from the variant, not the product.
        val product = parameters.getProduct() ?: return
        val variant = parameters.getVariant() ?: return

        tracker?.trackAddedToCart(
            product = product.rawId,
            productTitle = product.title,
            productType = product.type,
            variantId = variant.rawId,
            variantTitle = variant.name,
            price = variant.priceDouble
        )
    }

    private fun trackCheckoutCreated(parametersMap: Map<String, Any>) {
        // Only the checkout is required. Currency and checkout type are passed on as the
        // extensions return them, and the value sent is the checkout's amount due.
        val checkout = parametersMap.getCheckout() ?: return
        val currency = parametersMap.getCurrencyCode()
        val checkoutType = parametersMap.getCheckoutType()

        tracker?.trackCheckoutCreated(
            currencyCode = currency,
            checkoutValue = checkout.paymentDueDouble,
            checkoutType = checkoutType,
            checkoutId = checkout.rawId
        )
    }

    private fun trackPurchaseCompleted(parametersMap: Map<String, Any>) {
        val checkout = parametersMap.getCheckout() ?: return
        val currency = parametersMap.getCurrencyCode()

        tracker?.trackPurchaseCompleted(
            checkoutId = checkout.rawId,
            currencyCode = currency,
            checkoutValue = checkout.paymentDueDouble
        )
    }

    private fun trackCollectionViewed(parametersMap: Map<String, Any>) {
        // The collection title is sent in the searchQuery field.
        val collection = parametersMap.getCollection() ?: return

        tracker?.trackCollectionViewed(
            collectionId = collection.rawId,
            searchQuery = collection.title
        )
    }

    /**
     * Unlike the other helpers, this one never returns early. Every product field is null-safe, so
     * the event is still sent when the map holds neither a product nor a collection id.
     */
    private fun trackProductViewed(parametersMap: Map<String, Any>) {
        val rawCollectionId = parametersMap.getRawCollectionId()
        val product = parametersMap.getProduct()

        tracker?.trackProductViewed(
            collectionId = rawCollectionId,
            productId = product?.rawId,
            productName = product?.title,
            productCategory = product?.type,
            productPrice = product?.priceDouble
        )
    }
}
