/*
 * Sends a chosen subset of analytics events to the Airship SDK, either as custom events or as tag
 * changes. startIntegration must run first: it takes off the SDK, turns on user notifications,
 * sets the named user and, when the first boolean constructor flag is set, a language tag.
 * trackEvent flattens the parameters to strings, routes the nine listed events to private handlers
 * and ignores the rest. Most handlers build their properties through a lazily created
 * AnalyticsPropertyProvider and send a single property. Every tag change goes to the same tag
 * group on both the named user and the channel, so the two stay in step.
 */
package co.belvirex.app.analytics.managers

import android.app.Application
import android.content.Context

import co.belvirex.app.analytics.constants.AirshipEvents
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.extensions.asMapOfStrings
import co.belvirex.app.analytics.propertyproviders.AnalyticsPropertyProvider

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.NamedUser
import com.urbanairship.push.PushManager

import java.util.Locale

internal class AirshipManager(
    private val application: Application,
    private val isUrbanPlanet: Boolean,
    private val uuid: String,
    private val hasAddress: Boolean
) : AnalyticsManagerInterface {

    private val englishLanguage = "en"

    /**
     * trackEvent drops any event not in this list, such as ADDED_PAYMENT_INFO, without sending
     * anything.
     */
    private val events = listOf(
        AnalyticsEvents.LOGGED_IN,
        AnalyticsEvents.LOGGED_OUT,
        AnalyticsEvents.ADDED_TO_CART,
        AnalyticsEvents.FAVORITED_ITEM,
        AnalyticsEvents.FAVORITED_LOCATION,
        AnalyticsEvents.PURCHASE_COMPLETED,
        AnalyticsEvents.ADDED_SHIPPING_INFO,
        AnalyticsEvents.PRODUCT_VIEWED,
        AnalyticsEvents.COLLECTION_VIEWED
    )

    /**
     * Created on first use only; favoritedLocation, addedShippingInfo and the tag paths never
     * touch it.
     */
    private val analyticsPropertyProviderDelegate = lazy { AnalyticsPropertyProvider() }

    /**
     * Looked up through UAirship.shared() on every access rather than stored, so namedUser and
     * channel below always come from the current shared instance.
     */
    private val airship: UAirship
        get() = UAirship.shared()

    private val namedUser: NamedUser
        get() = airship.namedUser

    private val channel: AirshipChannel
        get() = airship.channel

    // region Inherited

    override fun setup(context: Context, appId: String, appLauncherSource: String?) {
        // Delegates to the interface default, which does nothing; the other overrides in this
        // region that only call super behave the same way.
        super.setup(context, appId, appLauncherSource)
    }

    override fun clearUserData() {
        super.clearUserData()
    }

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        super.setupLoggedInUser(userEmail, shopifyUserId)
    }

    override fun subscribeToBackInStock(variantId: String) {
        super.subscribeToBackInStock(variantId)
    }

    override fun updateAppLaunchSource(appLauncherSource: String?) {
        super.updateAppLaunchSource(appLauncherSource)
    }

    override fun startIntegration(context: Context) {
        // Guards takeOff so that a second call while the SDK is already up or still starting does
        // not take off again.
        if (!UAirship.isFlying() && !UAirship.isTakingOff()) {
            UAirship.takeOff(application)
        }

        val pushManager: PushManager = airship.pushManager
        pushManager.userNotificationsEnabled = true

        // Binds the named user to the uuid given at construction; later tag edits on namedUser
        // apply to this id.
        namedUser.id = uuid

        if (isUrbanPlanet) {
            val locale = Locale.getDefault()
            // Only a default-locale language of "en" gives the English tag. Every other language,
            // for example "es", gets the French tag.
            if (locale.language == englishLanguage) {
                englishAccountTag()
            } else {
                frenchAccountTag()
            }
        }
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        // Values become strings here, so handlers read a numeric quantity 2 as "2".
        val customAttributes = parameters.asMapOfStrings()

        if (events.contains(event)) {
            when (event) {
                AnalyticsEvents.LOGGED_IN -> loggedInTag()
                AnalyticsEvents.LOGGED_OUT -> loggedOutTag()
                AnalyticsEvents.ADDED_TO_CART -> addedToCart(customAttributes)
                AnalyticsEvents.FAVORITED_ITEM -> favoritedItem(customAttributes)
                AnalyticsEvents.FAVORITED_LOCATION -> favoritedLocation(customAttributes)
                AnalyticsEvents.PURCHASE_COMPLETED -> purchaseCompleted(customAttributes)
                AnalyticsEvents.ADDED_SHIPPING_INFO -> addedShippingInfo(customAttributes)
                AnalyticsEvents.PRODUCT_VIEWED -> productViewed(customAttributes)
                AnalyticsEvents.COLLECTION_VIEWED -> collectionViewed(customAttributes)
                else -> return
            }
        }
    }

    // endregion

    // region Events
    private fun addedToCart(customAttributes: Map<String, String>) {
        // The built params must carry a "Title" key, or no event is sent. That title goes out as
        // the "Product Title" property.
        val params = analyticsPropertyProvider.buildAddedToCartParams(customAttributes)

        trackCustomEvent(
            "Title",
            "Product Title",
            AirshipEvents.ADDED_TO_CART.title,
            params,
        )
    }

    private fun favoritedItem(customAttributes: Map<String, String>) {
        val params = analyticsPropertyProvider.buildFavoritedItemParams(customAttributes)

        trackCustomEvent(
            "Favorite Item Title",
            "Favorite Item Title",
            AirshipEvents.ADDED_TO_WISHLIST.title,
            params,
        )
    }

    private fun favoritedLocation(customAttributes: Map<String, String>?) {
        // Uses the raw attributes instead of the provider. The old store's tag is removed and the
        // new one added before the event is sent, with the "New Store" value as "Favorite
        // Location".
        favoritedLocationTag(customAttributes?.get("Old Store"), customAttributes?.get("New Store"))
        trackCustomEvent(
            "New Store",
            "Favorite Location",
            AirshipEvents.ADDED_FIRST_LOCATION.title,
            customAttributes
        )
    }

    private fun purchaseCompleted(customAttributes: Map<String, String>) {
        val params = analyticsPropertyProvider.buildPurchaseCompletedParams(customAttributes)

        trackCustomEvent(
            "Transaction ID",
            "Completed Checkout ID",
            AirshipEvents.COMPLETED_CHECKOUT.title,
            params
        )
    }

    private fun addedShippingInfo(customAttributes: Map<String, String>) {
        // Sends the incoming "ShippingAddress" attribute unchanged; if that key is missing,
        // nothing is tracked.
        trackCustomEvent(
            "ShippingAddress",
            "Shipping Address",
            AirshipEvents.ADDED_ADDRESS.title,
            customAttributes
        )
    }

    private fun productViewed(customAttributes: Map<String, String>) {
        val params = analyticsPropertyProvider.buildProductViewedParams(customAttributes)

        // The product title is appended to the VISITED event name, so each product gets its own
        // event name with no properties.
        trackCustomNameEvent("Product Title", AirshipEvents.VISITED.title, params)
    }

    private fun collectionViewed(customAttributes: Map<String, String>) {
        val params = analyticsPropertyProvider.buildCollectionViewedParams(customAttributes)

        trackCustomNameEvent("Collection Title", AirshipEvents.VISITED.title, params)
    }
    // endregion

    // region Tags
    private fun loggedInTag() {
        replaceTag("android-anonymous-user", "android-user")

        // hasAddress is fixed when the manager is built, so a later login does not re-check it.
        if (hasAddress) {
            addTag("android-has-address")
        }
    }

    private fun loggedOutTag() {
        replaceTag("android-user", "android-anonymous-user")
    }

    private fun englishAccountTag() {
        replaceTag("android-fre", "android-eng")
    }

    private fun frenchAccountTag() {
        replaceTag("android-eng", "android-fre")
    }

    /**
     * Null or blank store names are skipped. Removal is applied before addition, so when old and
     * new are the same store the tag ends up present.
     */
    private fun favoritedLocationTag(oldStore: String?, newStore: String?) {
        oldStore?.let {
            if (!it.isNullOrBlank()) {
                removeTag(locationTag(it))
            }
        }

        newStore?.let {
            if (!it.isNullOrBlank()) {
                addTag(locationTag(it))
            }
        }
    }

    private fun locationTag(store: String): String {
        // Example: "Main Street" becomes "android-favorite-location-main-street". Only spaces are
        // replaced, and lowercasing follows the default locale.
        val formattedStore = store.lowercase(Locale.getDefault()).replace(" ", "-")
        return "android-favorite-location-$formattedStore"
    }

    private fun addTag(tag: String) {
        namedUser.editTagGroups()
            .addTag("user_info", tag)
            .apply()
        channel.editTagGroups()
            .addTag("user_info", tag)
            .apply()
    }

    private fun removeTag(tag: String) {
        namedUser.editTagGroups()
            .removeTag("user_info", tag)
            .apply()
        channel.editTagGroups()
            .removeTag("user_info", tag)
            .apply()
    }

    /**
     * Each target gets a single edit that adds the new tag and removes the old one, applied
     * together.
     */
    private fun replaceTag(oldTag: String, newTag: String) {
        namedUser.editTagGroups()
            .addTag("user_info", newTag)
            .removeTag("user_info", oldTag)
            .apply()
        channel.editTagGroups()
            .addTag("user_info", newTag)
            .removeTag("user_info", oldTag)
            .apply()
    }
    // endregion

    // region Helpers
    @Suppress("SameParameterValue")
    private fun trackCustomEvent(
        extraKey: String,
        airshipKey: String,
        airshipEvent: String,
        customAttributes: Map<String, String>?
    ) {
        // Reads extraKey from the attributes and sends its value under airshipKey. A null map or a
        // missing key sends nothing.
        customAttributes?.get(extraKey)?.let { title ->
            CustomEvent.newBuilder(airshipEvent)
                .addProperty(airshipKey, title)
                .build()
                .track()
        }
    }

    private fun trackCustomNameEvent(
        key: String,
        airshipEvent: String,
        customAttributes: Map<String, String>?
    ) {
        // The event name is airshipEvent followed directly by the value, with no separator added;
        // a collection title "Sale" ends the name with "Sale".
        customAttributes?.get(key)?.let { name ->
            CustomEvent.newBuilder(airshipEvent + name)
                .build()
                .track()
        }
    }
    // endregion

    // region Private Properties
    private val analyticsPropertyProvider: AnalyticsPropertyProvider
        get() = analyticsPropertyProviderDelegate.value
    // endregion

}
