/*
 * Defines the contract every analytics manager fulfils and turns named app actions into calls on
 * trackEvent. Lifecycle and user methods default to no-ops, so an implementation overrides only
 * what it needs, and trackEvent is the one method it must supply. Each log method fixes its event
 * and, where it takes parameters, strips null values before passing them on. As a result
 * trackEvent only ever receives a Map<String, Any>.
 */
package co.belvirex.app.analytics.managers

import android.content.Context

import co.belvirex.app.analytics.enums.AnalyticsEvents

internal interface AnalyticsManagerInterface {

    /**
     * App setup.
     *
     * @param context The app context
     * @param appId String indicating the app ID
     * @param appLauncherSource String indicating the app's launcher source. Ex: push notification
     */
    fun setup(context: Context, appId: String, appLauncherSource: String?) { /*no-op*/ }

    /**
     * AirshipManager overrides this to start its SDK; any manager that does not override it does
     * nothing here.
     */
    fun startIntegration(context: Context) { /*no-op*/ }

    fun setupLoggedInUser(userEmail: String, shopifyUserId: String) { /*no-op*/ }

    fun subscribeToBackInStock(variantId: String) { /*no-op*/ }

    fun clearUserData() { /*no-op*/ }

    /**
     * The empty-map default serves the parameterless log methods below. An override cannot
     * redeclare a default, so every implementation gets this same one.
     */
    fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any> = mapOf())


    fun updateAppLaunchSource(appLauncherSource: String?) { /*no-op*/ }

    // Per-event hooks: each one tracks its event with the given attributes (null values dropped).
    fun logAccountLoggedIn(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.LOGGED_IN, params.nonNull())
    /**
     * Sends an empty parameter map; AirshipManager does not list this event, so it ignores it.
     */
    fun logAddedPaymentInfo() = trackEvent(AnalyticsEvents.ADDED_PAYMENT_INFO)
    fun logAddedShippingInfo(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_SHIPPING_INFO, params.nonNull())
    fun logAddedToCart(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_TO_CART, params.nonNull())
    fun logBrowseCollectionClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.BROWSE_COLLECTION_TAPPED, params.nonNull())
    fun logBrowseOpened() = trackEvent(AnalyticsEvents.BROWSE_OPENED)
    fun logBrowseSubMenuCollectionOpened(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.BROWSE_SUB_MENU_COLLECTION_OPENED, params.nonNull())
    /**
     * Closing the cart is reported as CART_VALUES rather than as a separate close event.
     */
    fun logCartClosed(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.CART_VALUES, params.nonNull())
    fun logCartOpened() = trackEvent(AnalyticsEvents.OPENED_CART)
    /**
     * This method and the next send the same CHECKOUT_CREATED event with the same parameters, so a
     * receiving manager cannot tell them apart.
     */
    fun logCheckoutCreatedToFacebook(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, params.nonNull())
    fun logCheckoutCreatedToPlatforms(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, params.nonNull())
    fun logCheckoutCreatedV2(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED_V2, params.nonNull())
    fun logCollectionBlockClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_BLOCK_TAPPED, params.nonNull())
    fun logCollectionProductClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_PRODUCT_TAPPED, params.nonNull())
    fun logCollectionViewed(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_VIEWED, params.nonNull())
    fun logCollectionsCarouselCollectionClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTIONS_CAROUSEL_COLLECTION_TAPPED, params.nonNull())
    fun logCreateAccount(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.CREATE_ACCOUNT, params.nonNull())
    fun logDiscountApplied(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.DISCOUNT_APPLIED, params.nonNull())
    fun logFavoritedItem(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_ITEM, params.nonNull())
    fun logFavoritedLocation(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_LOCATION, params.nonNull())
    fun logFeaturedProductsGridProductClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED, params.nonNull())
    fun logFirstPurchase(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.FIRST_PURCHASE, params.nonNull())
    /**
     * Three entry points send PURCHASE_COMPLETED: this one, the next, and logPurchaseCompleted.
     * AirshipManager reports that event as a completed checkout.
     */
    fun logGooglePayCartCheckoutSuccess(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.PURCHASE_COMPLETED, params.nonNull())
    fun logGooglePayProductCheckoutSuccess(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.PURCHASE_COMPLETED, params.nonNull())
    /**
     * This method and the next share INCREASED_CART_QUANTITY and pass their parameters through
     * unchanged.
     */
    fun logIncreasedCartItemQuantityToFacebook(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.INCREASED_CART_QUANTITY, params.nonNull())
    fun logIncreasedCartItemQuantityToPlatforms(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.INCREASED_CART_QUANTITY, params.nonNull())
    fun logLeftMenuItemClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.LEFT_MENU_ITEM_TAPPED, params.nonNull())
    fun logLeftMenuTapped() = trackEvent(AnalyticsEvents.LEFT_MENU_TAPPED)
    fun logLoggedOut() = trackEvent(AnalyticsEvents.LOGGED_OUT)
    fun logMultipleCollectionsCirclesCollectionClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED, params.nonNull())
    fun logProductRemoved(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.REMOVE_FROM_CART, params.nonNull())
    fun logProductSearch(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_SEARCH, params.nonNull())
    fun logProductViewed(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_VIEWED, params.nonNull())
    fun logPurchaseCompleted(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.PURCHASE_COMPLETED, params.nonNull())
    fun logSearchBarBlockClicked() = trackEvent(AnalyticsEvents.SEARCH_BAR_BLOCK_TAPPED)
    fun logSignInSignUp() = trackEvent(AnalyticsEvents.SIGNIN_SIGNUP)
    fun logSingleCollectionCardProductClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CARD_PRODUCT_TAPPED, params.nonNull())
    fun logSingleCollectionCarouselCollectionClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED, params.nonNull())
    fun logSingleCollectionCarouselProductClicked(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED, params.nonNull())
    fun logUserEnteredEmailAddress(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.USER_ENTERED_EMAIL_ADDRESS, params.nonNull())
    /**
     * Sends WEB_BLOCK_TAPPED with no parameters; the next method sends the same event with
     * parameters.
     */
    fun logWebPageBlockClickedToFacebook() = trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED)
    fun logWebPageBlockClickedToPlatforms(params: Map<String, Any?>) = trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED, params.nonNull())

    /**
     * Drops entries whose value is null and keeps the rest in order, so {"A" to 1, "B" to null}
     * gives {"A" to 1}. Because it is private, only the default methods above can reach it.
     */
    private fun Map<String, Any?>.nonNull(): Map<String, Any> =
        mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
