package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

import co.belvirex.app.BuildConfig
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.models.user.UserToken

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The values the app keeps between launches, in one SharedPreferences file. [initPreference] must
 * run first, from the Application.
 */
object PreferencesHelper : PreferencesHelperInterface {

    private const val PREFERENCES_NAME = "belvirex_preferences"

    private const val APP_LAUNCHER_SOURCE_TYPE = "app_launcher_source_type"
    private const val IS_FIRST_LAUNCH = "is_first_launch"
    private const val HAS_IDENTIFIED_USER_TO_DEVICE = "has_identified_user_to_device"
    private const val REGISTRATION_TOKEN = "registration_token"
    private const val APP_ID = "app_id"
    private const val DEVICE_UUID = "device_uuid"
    private const val USER_EMAIL = "user_email"
    private const val USER_TOKEN = "user_token"
    private const val USER_ACCOUNT_CREATION_TIME = "user_account_creation_time"
    private const val APPLIED_REWARD_ID = "applied_reward_id"
    private const val UNCLAIMED_REWARDS_JSONS = "unclaimed_rewards_jsons"
    private const val CTK_HASH = "ctk_hash"
    private const val RECENTLY_VIEWED_ITEMS = "recently_viewed_items"
    private const val CART_ITEMS = "cart_items"
    private const val LOCAL_WISHLIST_ITEMS = "local_wishlist_items"
    private const val LOCAL_CHECKOUT = "local_checkout"
    private const val FAVORITE_STORE = "favorite_store"

    /**
     * The keys of the signed-in user, removed by [logout].
     */
    private val userKeys = listOf(
        USER_EMAIL,
        USER_TOKEN,
        USER_ACCOUNT_CREATION_TIME,
        APPLIED_REWARD_ID,
        HAS_IDENTIFIED_USER_TO_DEVICE,
        CTK_HASH,
        RECENTLY_VIEWED_ITEMS
    )

    private lateinit var preferences: SharedPreferences

    private val gson = Gson()

    /**
     * Fires after each [logout], to every observer (the loyalty repository and the InstantSearch+
     * filters both listen); one registering later gets the last logout once.
     */
    val logoutEvent = MutableLiveData<Unit>()

    fun initPreference(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    override var appLauncherSourceType: AppLauncherSourceType?
        get() = AppLauncherSourceType.fromRawValue(getString(APP_LAUNCHER_SOURCE_TYPE))
        set(value) = putString(APP_LAUNCHER_SOURCE_TYPE, value?.rawValue)

    override var isFirstLaunch: Boolean
        get() = preferences.getBoolean(IS_FIRST_LAUNCH, true)
        set(value) = preferences.edit().putBoolean(IS_FIRST_LAUNCH, value).apply()

    override var hasIdentifiedUserToDevice: Boolean
        get() = preferences.getBoolean(HAS_IDENTIFIED_USER_TO_DEVICE, false)
        set(value) = preferences.edit().putBoolean(HAS_IDENTIFIED_USER_TO_DEVICE, value).apply()

    override var registrationToken: String?
        get() = getString(REGISTRATION_TOKEN)
        set(value) = putString(REGISTRATION_TOKEN, value)

    /**
     * The build's own app id, the part of the application id after "id_", e.g. "Tk3TeB4fH2" for
     * "co.belvirex.app.id_Tk3TeB4fH2".
     */
    val buildAppId: String
        get() = BuildConfig.APPLICATION_ID.substringAfterLast("id_")

    /**
     * The app chosen in the app switcher, else the build's own app.
     */
    fun getAppId(): String? = getString(APP_ID) ?: buildAppId

    override fun setAppId(appId: String?) = putString(APP_ID, appId)

    /**
     * This install's identifier, see UUIDHelper.
     */
    var deviceUuid: String?
        get() = getString(DEVICE_UUID)
        set(value) = putString(DEVICE_UUID, value)

    @get:JvmName("userEmailValue")
    @set:JvmName("userEmailValue")
    var userEmail: String?
        get() = getString(USER_EMAIL)
        set(value) = putString(USER_EMAIL, value)

    fun getUserEmail(): String? = userEmail

    /**
     * The signed-in customer's access token, kept as JSON; null when signed out.
     */
    @get:JvmName("userTokenValue")
    @set:JvmName("userTokenValue")
    var userToken: UserToken?
        get() = getString(USER_TOKEN)?.let { Gson().fromJson(it, UserToken::class.java) }
        set(value) = putString(USER_TOKEN, value?.let { Gson().toJson(it) })

    override fun getUserToken(): UserToken? = userToken

    /**
     * Milliseconds since the epoch at which the user created their account on this device.
     */
    @get:JvmName("userAccountCreationTimeValue")
    @set:JvmName("userAccountCreationTimeValue")
    var userAccountCreationTime: Long?
        get() = preferences.takeIf { it.contains(USER_ACCOUNT_CREATION_TIME) }
            ?.getLong(USER_ACCOUNT_CREATION_TIME, 0L)
        set(value) = putLong(USER_ACCOUNT_CREATION_TIME, value)

    fun getUserAccountCreationTime(): Long? = userAccountCreationTime

    /**
     * The loyalty reward applied to the current checkout.
     */
    fun getAppliedRewardId(): Long? =
        preferences.takeIf { it.contains(APPLIED_REWARD_ID) }?.getLong(APPLIED_REWARD_ID, 0L)

    fun setAppliedRewardId(rewardId: Long?) = putLong(APPLIED_REWARD_ID, rewardId)

    /**
     * Redeemed loyalty rewards not yet used, as JSON strings by user email.
     */
    fun getUnclaimedRewardsJsons(): Map<String, List<String>> =
        fromJson(getString(UNCLAIMED_REWARDS_JSONS)) ?: emptyMap()

    fun setUnclaimedRewardsJsons(unclaimedRewardsJsons: Map<String, List<String>>) =
        putString(UNCLAIMED_REWARDS_JSONS, gson.toJson(unclaimedRewardsJsons))

    /**
     * The Simplistic wishlist hash of the signed-in customer.
     */
    var ctkHash: String?
        get() = getString(CTK_HASH)
        set(value) = putString(CTK_HASH, value)

    /**
     * The favourites kept on the device until a wishlist service takes them.
     */
    var localWishlistItems: List<co.belvirex.app.models.wishlist.WishItem>
        get() = fromJson(getString(LOCAL_WISHLIST_ITEMS)) ?: emptyList()
        set(value) = putString(LOCAL_WISHLIST_ITEMS, gson.toJson(value))

    /**
     * Newest first.
     */
    var recentlyViewedItems: List<RecentlyViewedItem>
        get() = fromJson(getString(RECENTLY_VIEWED_ITEMS)) ?: emptyList()
        set(value) = putString(RECENTLY_VIEWED_ITEMS, gson.toJson(value))

    /**
     * The cart's variant ids with their counts, in the cart's order, so the cart outlives the run.
     */
    var cartItems: Map<String, Int>
        get() = fromJson(getString(CART_ITEMS)) ?: emptyMap()
        set(value) = putString(CART_ITEMS, gson.toJson(value))

    /**
     * The checkout started on this device and not yet reminded of; null removes it.
     */
    var localCheckout: LocalCheckout?
        get() = fromJson(getString(LOCAL_CHECKOUT))
        set(value) = putString(LOCAL_CHECKOUT, value?.let { gson.toJson(it) })

    /**
     * The store the person marked as favorite in the store locator; null removes it.
     */
    var favoriteStore: StoreLocator?
        get() = getString(FAVORITE_STORE)?.let { gson.fromJson(it, StoreLocator::class.java) }
        set(value) = putString(FAVORITE_STORE, value?.let { gson.toJson(it) })

    /**
     * Removes the signed-in user's values; the device's own values (launch state, push token, app
     * choice) stay.
     */
    fun logout() {
        preferences.edit().apply { userKeys.forEach { remove(it) } }.apply()
        logoutEvent.postValue(Unit)
    }

    private fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * Null removes the key.
     */
    private fun putString(key: String, value: String?) {
        preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    private fun putLong(key: String, value: Long?) {
        preferences.edit().apply { if (value == null) remove(key) else putLong(key, value) }.apply()
    }

    private inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }
}
