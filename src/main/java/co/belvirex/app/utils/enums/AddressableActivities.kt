/*
 * Addresses screens by implicit intent: the action text joins a package name to the constant's
 * name, and setPackage keeps the intent inside that one app.
 */
package co.belvirex.app.utils.enums

import android.content.Intent

/**
 * The screens that are opened by intent action rather than by class, so that a caller needs only
 * the app's package name. Each action is "<package>.action.<name>", e.g.
 * "co.belvirex.app.action.MAIN_ACTIVITY", and is declared by its activity's intent filter in the
 * manifest.
 */
enum class AddressableActivities {
    /**
     * The constant name is the action's suffix, so renaming a constant, or adding one without a
     * matching intent filter, leaves startActivity with no screen to open for it.
     */
    MAIN_ACTIVITY,
    ONBOARDING_ACTIVITY,
    CART_ACTIVITY,
    ADD_FAVORITE_TO_CART_ACTIVITY,
    COLLECTION_ACTIVITY,
    SEARCH_ACTIVITY,
    FAVORITE_ACTIVITY,
    PRODUCT_DETAILS_ACTIVITY,
    LEGACY_PRODUCT_DETAILS_ACTIVITY,
    PRODUCT_DESCRIPTION_ACTIVITY,
    REVIEWS_ACTIVITY,
    WRITE_REVIEW_ACTIVITY,
    FULL_IMAGE_ACTIVITY,
    FULL_IMAGE_SHARED_ACTIVITY,
    VIDEO_PLAYER_ACTIVITY,
    YOUTUBE_PLAYER_ACTIVITY,
    CHECKOUT_ACTIVITY,
    WEB_CHECKOUT_ACTIVITY,
    CHECKOUT_CHALLENGE_ACTIVITY,
    REVIEW_ORDER_ACTIVITY,
    CONFIRMATION_ACTIVITY,
    SHIPPING_ADDRESS_ACTIVITY,
    BILLING_ADDRESS_ACTIVITY,
    USER_AUTHENTICATION_ACTIVITY,
    MY_ORDERS_ACTIVITY,
    MY_LOYALTY_REWARDS_ACTIVITY,
    SUBSCRIPTIONS_ACTIVITY,
    CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY,
    EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY,
    STORE_LOCATOR_ACTIVITY,
    WEBVIEW_ACTIVITY;

    /**
     * An intent that opens this screen of the app with the given package name, and no other app.
     */
    fun getIntentFor(packageName: String): Intent =
        Intent("$packageName.action.$name").setPackage(packageName)
}
