/*
 * Forwards a fixed set of analytics events to the Sailthru SDK when the Sailthru integration is
 * configured and enabled. trackEvent checks the events list and isEnabled, converts the parameters
 * to strings, and dispatches to a handler for that event. Each handler builds properties through
 * AnalyticsPropertyProvider and logs them as a custom event. Cart changes, purchases and
 * collection views also make native Sailthru calls: the cart and purchase handlers rebuild a
 * Purchase from the current CartRepository contents, and collection views need the user's email
 * plus the collection's ID and title. Each step does nothing when Sailthru.getInstance() returns
 * null or a required value is missing.
 */
package co.belvirex.app.utils.analytics

import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.shopify.itemUrl
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.sailthru.Sailthru
import com.sailthru.mobile.sdk.model.Purchase
import com.sailthru.mobile.sdk.model.PurchaseItem
import org.json.JSONObject
import java.net.URI
import kotlin.math.roundToInt

class SailthruAnalyticsManager: AnalyticsManagerInterface {

    private val events = listOf(
        AnalyticsEvents.ADDED_TO_CART,
        AnalyticsEvents.REMOVE_FROM_CART,
        AnalyticsEvents.PRODUCT_SEARCH,
        AnalyticsEvents.DISCOUNT_APPLIED,
        AnalyticsEvents.CREATE_ACCOUNT,
        AnalyticsEvents.LOGGED_IN,
        AnalyticsEvents.FAVORITED_ITEM,
        AnalyticsEvents.CHECKOUT_CREATED,
        AnalyticsEvents.COLLECTION_VIEWED,
        AnalyticsEvents.PURCHASE_COMPLETED
    )

    /**
     * The integration is looked up again on every event, so a change to its enabled flag applies
     * without rebuilding this manager.
     */
    private fun isEnabled(): Boolean {
        val integration = getIntegration()
        return integration != null && integration.enabled
    }

    private fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.SAILTHRU)
    }

    private fun getSailthru(): Sailthru? {
        return Sailthru.getInstance()
    }

    /**
     * A null domain makes getPurchase return null, which skips the native cart and purchase calls.
     */
    private fun getDomain(): String? {
        return getIntegration()?.baseIntegrationFields?.domain
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
       // An event is handled only when it is in the list and the integration exists and is
       // enabled; every listed event has its own branch below.
       if (events.contains(event) &&
           isEnabled()
       ) {
           // The conversion is done once and shared by all handlers, which read keys such as
           // "Collection ID" as strings.
           val stringParameters = parameters.asMapOfStrings()
            when(event) {
                AnalyticsEvents.ADDED_TO_CART,
                AnalyticsEvents.REMOVE_FROM_CART -> {
                    cartUpdated(event, stringParameters)
                }
                AnalyticsEvents.PRODUCT_SEARCH -> {
                    productSearched(event, stringParameters)
                }
                AnalyticsEvents.DISCOUNT_APPLIED -> {
                    discountApplied(event, stringParameters)
                }
                AnalyticsEvents.CREATE_ACCOUNT -> {
                    accountCreated(event, stringParameters)
                }
                AnalyticsEvents.LOGGED_IN -> {
                    loggedIn(event, stringParameters)
                }
                AnalyticsEvents.FAVORITED_ITEM -> {
                    favoritedItem(event, stringParameters)
                }
                AnalyticsEvents.CHECKOUT_CREATED -> {
                    checkoutCreated(event, stringParameters)
                }
                AnalyticsEvents.PURCHASE_COMPLETED -> {
                    purchaseCompleted(event, stringParameters)
                }
                AnalyticsEvents.COLLECTION_VIEWED -> {
                    collectionViewed(event, stringParameters)
                }
                else -> {
                    return
                }
            }
       }
    }

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        // If no Sailthru instance exists yet, the email is dropped and is not set again later.
        getSailthru()?.userEmail = userEmail
    }

    override fun subscribeToBackInStock(variantId: String) {
        val userEmail = UserRepository.userEmail ?: return
        // Without a stored email, the subscription is skipped.
        Sailthru.getInstance()?.subscribeToBIS(variantId, userEmail)
    }

    // Custom events
    private fun productSearched(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildProductSearchedParams(customAttributes))
    }

    private fun discountApplied(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildDiscountAppliedParams(customAttributes))
    }

    private fun accountCreated(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildAccountParams(customAttributes))
    }

    private fun loggedIn(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildAccountParams(customAttributes))
    }

    private fun favoritedItem(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildFavoritedItemParams(customAttributes))
    }

    private fun checkoutCreated(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildCheckoutCreatedParams(customAttributes))
    }

    private fun collectionViewed(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildCollectionViewedParams(customAttributes))

        // Native SailThru log collection viewed
        getSailthru()?.let { sailThru ->
            val userEmail = UserRepository.userEmail ?: return
            val collectionId = customAttributes["Collection ID"] ?: return
            val collectionTitle = customAttributes["Collection Title"] ?: return
            sailThru.logCollectionViewed(userEmail, collectionTitle, collectionId)
        }
    }

    private fun cartUpdated(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        // Adds and removals share this handler; the event decides which property builder runs.
        trackCustomEvent(event,
            if(event == AnalyticsEvents.ADDED_TO_CART) analyticsPropertyProvider.buildAddedToCartParams(customAttributes)
            else analyticsPropertyProvider.buildRemovedFromCartParams(customAttributes))

        // Native SailThru log cart updated
        getSailthru()?.let { sailthru ->
            val purchase = getPurchase()
            purchase?.let {
                sailthru.logAbandonedCart(purchase)
            }
        }
    }

    private fun purchaseCompleted(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        trackCustomEvent(event, analyticsPropertyProvider.buildPurchaseCompletedParams(customAttributes))

        // Native SailThru log purchase completed
        getSailthru()?.let { sailthru ->
            val purchase = getPurchase()
            purchase?.let {
                sailthru.logPurchase(purchase)
            }
        }
    }

    private fun getPurchase(): Purchase? {
        if (getSailthru() == null) {
            return null
        }

        // Item URLs need the integration's domain, so without it no Purchase is built.
        val domain = getDomain() ?: return null

        // An empty cart still produces a Purchase, with an empty item list.
        val cartItems = CartRepository.products
        val purchaseItems: MutableList<PurchaseItem> = mutableListOf()
        cartItems.forEach {
            val product = it.product
            val itemUrl = product.itemUrl(domain)
            // URI throws URISyntaxException for a malformed URL, and the exception propagates out
            // of trackEvent.
            val imageUrl = URI(itemUrl)
            // price in cents
            val price = ((it.getPrice().toDouble()) * 100).roundToInt()
            // Sailthru receives the raw product id rather than the full Storefront id.
            val productId: String = RawIdHelper.rawId(product)
            val purchaseItem = PurchaseItem(
                it.count, product.title, price, productId, imageUrl
            )
            purchaseItems.add(purchaseItem)
        }
        // The collected items are copied into a new ArrayList for the Purchase.
        return Purchase(items = ArrayList(purchaseItems))
    }

    /**
     * Null attributes are sent as a null JSON object, and nothing is logged when there is no
     * Sailthru instance.
     */
    private fun trackCustomEvent(event: AnalyticsEvents, customAttributes: Map<String, String>?) {
        val sailthru = getSailthru() ?: return
        val customAttributesJson = customAttributes?.let { JSONObject(it) }
        sailthru.logEvent(event.title, customAttributesJson)
    }

    /**
     * Created on the first handled event and reused for all later ones.
     */
    private val analyticsPropertyProvider by lazy {
        AnalyticsPropertyProvider()
    }
}
