/*
 * Sends the app's analytics events to the Heap SDK. startIntegration hands the configured key to
 * Heap.init, and trackEvent later routes each event through one when branch. Events that carry
 * data first have their parameters converted to a string map. That map then passes through a
 * per-event builder on a lazily created AnalyticsPropertyProvider, and the result goes to the
 * single track helper. Events without data are sent as a bare title, so the provider is only
 * needed for the data-carrying branches.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider
import com.heapanalytics.android.Heap

/**
 * Each instance holds the key passed to Heap.init; an app that keeps two instances with different
 * keys initialises Heap once for each startIntegration call.
 */
class HeapManager(
        val key: String
) : AnalyticsManagerInterface {

    /**
     * The provider is built on first access, which is the first dispatched event that needs
     * properties, so a session that only sends bare-title events never creates it. Kotlin's
     * default lazy is synchronized, so concurrent first calls still create a single provider.
     */
    private val analyticsPropertyProvider: AnalyticsPropertyProvider by lazy { createAnalyticsPropertyProvider() }

    /**
     * The key reaches Heap only here, so this call is the one place the Heap SDK receives its
     * configuration from this class.
     */
    override fun startIntegration(context: Context) {
        Heap.init(context, key)
    }

    /**
     * Dispatch is by enum constant, and the branch decides both the property builder and whether
     * properties are sent at all. Adding a new AnalyticsEvents constant needs a branch here;
     * otherwise the catch-all else below drops it without any call to Heap.
     */
    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // The conversion runs for every event before dispatch, including the bare-title branches
        // and unmatched events whose result is then discarded. The per-event methods receive
        // Map<String, String>, so they never see the original Any values.
        val mappedParameters = parameters.asMapOfStrings()
        when (event) {
            AnalyticsEvents.COLLECTION_BLOCK_TAPPED -> collectionBlockTapped(event, mappedParameters)
            AnalyticsEvents.WEB_BLOCK_TAPPED -> webBlockTapped(event, mappedParameters)
            // Bare-title branches like this one pass null rather than an empty map, so any
            // parameters the caller supplied for these events are ignored. The same applies to
            // BROWSE_OPENED, LOGGED_OUT, SIGNIN_SIGNUP, LEFT_MENU_TAPPED, OPENED_CART and
            // ADDED_PAYMENT_INFO.
            AnalyticsEvents.SEARCH_BAR_BLOCK_TAPPED -> track(event.title, null)
            AnalyticsEvents.SINGLE_COLLECTION_CARD_PRODUCT_TAPPED -> singleCollectionCardProductTapped(event, mappedParameters)
            AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED -> singleCollectionCarouselCollectionTapped(event, mappedParameters)
            AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED -> singleCollectionCarouselProductTapped(event, mappedParameters)
            AnalyticsEvents.FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED -> featuredProductsGridProductTapped(event, mappedParameters)
            AnalyticsEvents.COLLECTIONS_CAROUSEL_COLLECTION_TAPPED -> collectionsCarouselCollectionTapped(event, mappedParameters)
            AnalyticsEvents.MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED -> multipleCollectionsCirclesCollectionTapped(event, mappedParameters)
            AnalyticsEvents.BROWSE_OPENED -> track(event.title, null)
            AnalyticsEvents.BROWSE_SUB_MENU_COLLECTION_OPENED -> browseSubMenuCollectionOpened(event, mappedParameters)
            AnalyticsEvents.BROWSE_COLLECTION_TAPPED -> browseCollectionTapped(event, mappedParameters)
            AnalyticsEvents.COLLECTION_VIEWED -> collectionViewed(event, mappedParameters)
            AnalyticsEvents.COLLECTION_PRODUCT_TAPPED -> collectionProductTapped(event, mappedParameters)
            AnalyticsEvents.PRODUCT_VIEWED -> productViewed(event, mappedParameters)
            AnalyticsEvents.ADDED_TO_CART -> addedToCart(event, mappedParameters)
            AnalyticsEvents.REMOVE_FROM_CART -> removeFromCart(event, mappedParameters)
            AnalyticsEvents.FAVORITED_ITEM -> favoritedItem(event, mappedParameters)
            AnalyticsEvents.CREATE_ACCOUNT -> createAccount(event, mappedParameters)
            AnalyticsEvents.LOGGED_IN -> loggedIn(event, mappedParameters)
            AnalyticsEvents.LOGGED_OUT -> track(event.title, null)
            AnalyticsEvents.SIGNIN_SIGNUP -> track(event.title, null)
            AnalyticsEvents.LEFT_MENU_TAPPED -> track(event.title, null)
            AnalyticsEvents.LEFT_MENU_ITEM_TAPPED -> leftMenuItemTapped(event, mappedParameters)
            AnalyticsEvents.PRODUCT_SEARCH -> productSearch(event, mappedParameters)
            AnalyticsEvents.OPENED_CART -> track(event.title, null)
            AnalyticsEvents.CART_VALUES -> cartValues(event, mappedParameters)
            AnalyticsEvents.CHECKOUT_CREATED -> checkoutCreated(event, mappedParameters)
            AnalyticsEvents.ADDED_SHIPPING_INFO -> addedShippingInfo(event, mappedParameters)
            AnalyticsEvents.USER_ENTERED_EMAIL_ADDRESS -> userEnteredEmailAddress(event, mappedParameters)
            AnalyticsEvents.ADDED_PAYMENT_INFO -> track(event.title, null)
            AnalyticsEvents.CART_GOOGLE_PAY_TAPPED -> cartGooglePayTapped(event, mappedParameters)
            AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> productGooglePayTapped(event, mappedParameters)
            AnalyticsEvents.PURCHASE_COMPLETED -> purchaseCompleted(event, mappedParameters)
            AnalyticsEvents.DISCOUNT_APPLIED -> discountApplied(event, mappedParameters)
            // Any constant not listed above falls into the else branch that follows, which returns
            // Unit and sends nothing to Heap.
            AnalyticsEvents.FAVORITED_LOCATION -> favoritedLocation(event, mappedParameters)
            else -> Unit
        }
    }

    /**
     * Every handler below follows the same two steps: it builds a nullable-value property map from
     * the converted attributes, then tracks it under event.title. Only the builder chosen differs,
     * so a handler's output is determined by which provider method it calls.
     */
    private fun collectionBlockTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCollectionBlockTappedParams(
                customAttributes = customAttributes
        )
        track(event.title, properties)
    }

    private fun webBlockTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildWebPageBlockTappedParams(
                customAttributes = customAttributes
        )
        track(event.title, properties)
    }

    private fun singleCollectionCardProductTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        // The product builder is shared by three handlers: this one, the carousel product tap and
        // the featured grid tap. The three events produce the same property shape and are told
        // apart in Heap only by event.title.
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockProductParams(customAttributes)
        track(event.title, properties)
    }

    private fun singleCollectionCarouselCollectionTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        // The collection builder is shared by three handlers: this one, the collections carousel
        // and the circles collection tap. A change to buildBlockCollectionParams therefore alters
        // all three events at once.
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockCollectionParams(customAttributes)
        track(event.title, properties)
    }

    private fun singleCollectionCarouselProductTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockProductParams(customAttributes)
        track(event.title, properties)
    }

    private fun featuredProductsGridProductTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockProductParams(customAttributes)
        track(event.title, properties)
    }

    private fun collectionsCarouselCollectionTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockCollectionParams(customAttributes)
        track(event.title, properties)
    }

    private fun multipleCollectionsCirclesCollectionTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBlockCollectionParams(customAttributes)
        track(event.title, properties)
    }

    private fun browseSubMenuCollectionOpened(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBrowseSubMenuCollectionOpenedParams(customAttributes)
        track(event.title, properties)
    }

    private fun browseCollectionTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildBrowseCollectionTappedParams(customAttributes)
        track(event.title, properties)
    }

    private fun collectionViewed(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCollectionViewedParams(customAttributes)
        track(event.title, properties)
    }

    private fun collectionProductTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCollectionProductTappedParams(customAttributes)
        track(event.title, properties)
    }

    private fun productViewed(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildProductViewedParams(customAttributes)
        track(event.title, properties)
    }

    private fun addedToCart(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildAddedToCartParams(customAttributes)
        track(event.title, properties)
    }

    private fun removeFromCart(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        // The enum constant is REMOVE_FROM_CART, but the builder is named
        // buildRemovedFromCartParams; searching for one name will not find the other.
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildRemovedFromCartParams(customAttributes)
        track(event.title, properties)
    }

    private fun favoritedItem(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildFavoritedItemParams(customAttributes)
        track(event.title, properties)
    }

    private fun createAccount(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        // Account creation and login share buildAccountParams, so both events carry identical
        // property keys. Only the title sent to Heap tells them apart.
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildAccountParams(customAttributes)
        track(event.title, properties)
    }

    private fun loggedIn(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildAccountParams(customAttributes)
        track(event.title, properties)
    }

    private fun leftMenuItemTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildLeftMenuItemTappedParams(customAttributes)
        track(event.title, properties)
    }

    private fun productSearch(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildProductSearchedParams(customAttributes)
        track(event.title, properties)
    }

    private fun cartValues(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCartValuesParams(customAttributes)
        track(event.title, properties)
    }

    private fun checkoutCreated(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCheckoutCreatedParams(customAttributes)
        track(event.title, properties)
    }

    private fun addedShippingInfo(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildAddedShippingInfoParams(customAttributes)
        track(event.title, properties)
    }

    private fun userEnteredEmailAddress(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildUserEnteredEmailAddressParams(customAttributes)
        track(event.title, properties)
    }

    /**
     * The two Google Pay events come from different screens, cart and product, and each has its
     * own builder. Their properties may therefore differ even though the action is the same.
     */
    private fun cartGooglePayTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildCartGooglePayTappedParams(customAttributes)
        track(event.title, properties)
    }

    private fun productGooglePayTapped(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildProductGooglePayTappedParams(customAttributes)
        track(event.title, properties)
    }

    private fun purchaseCompleted(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildPurchaseCompletedParams(customAttributes)
        track(event.title, properties)
    }

    private fun discountApplied(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildDiscountAppliedParams(customAttributes)
        track(event.title, properties)
    }

    private fun favoritedLocation(event: AnalyticsEvents, customAttributes: Map<String, String>) {
        val properties: MutableMap<String, String?> = analyticsPropertyProvider.buildFavoritedLocationParams(customAttributes)
        track(event.title, properties)
    }

    /**
     * This is the only place that calls Heap.track, so every branch, including the bare-title
     * ones, passes through here. The parameters argument is nullable and its values are String?,
     * which lets builders leave individual properties null and lets bare-title events send no
     * property map at all.
     */
    private fun track(evenTitle: String, parameters: Map<String, String?>?) {
        Heap.track(evenTitle, parameters)
    }

}
