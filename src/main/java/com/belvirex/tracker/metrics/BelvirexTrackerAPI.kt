/*
 * Turns app actions into Avro events and posts them over HTTP. Each track method maps its nullable
 * arguments into an event-specific properties record: a missing string becomes empty and a missing
 * amount becomes 0.0. envelope then adds the fields every event shares from this object's state,
 * and send posts the bytes from toByteBuffer. The shared state is the app id, source and base URL
 * set by getInstance, the user id from setShopifyUserId, and the install and session ids fixed at
 * construction. Instances exist only through getInstance, so the base URL is set before any track
 * call; it must be an absolute http or https URL, or OkHttp rejects it when building the request.
 */
package com.belvirex.tracker.metrics

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import com.belvirex.tracker.events.AddedToCart
import com.belvirex.tracker.events.AddedToCartProperties
import com.belvirex.tracker.events.CheckoutCreated
import com.belvirex.tracker.events.CheckoutCreatedProperties
import com.belvirex.tracker.events.CollectionViewed
import com.belvirex.tracker.events.CollectionViewedProperties
import com.belvirex.tracker.events.ConsumerType
import com.belvirex.tracker.events.DeviceProperties
import com.belvirex.tracker.events.EventType
import com.belvirex.tracker.events.Metadata
import com.belvirex.tracker.events.ProductViewed
import com.belvirex.tracker.events.ProductViewedProperties
import com.belvirex.tracker.events.PurchaseCompleted
import com.belvirex.tracker.events.PurchaseCompletedProperties
import com.belvirex.tracker.events.ShopifyProperties

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.apache.avro.SchemaNormalization
import org.apache.avro.specific.SpecificRecordBase

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID

/**
 * Sends the tracker events to the Belvirex metrics endpoint: each event is one POST to
 * "<baseUrl>/events" whose body is the event in Avro single-object encoding (a header with the
 * schema's fingerprint, then the binary record). Sending is asynchronous and failures are dropped.
 */
class BelvirexTrackerAPI private constructor(context: Context) {

    /**
     * The singleton outlives any activity passed to getInstance, so it keeps the application
     * context rather than the caller's.
     */
    private val context: Context = context.applicationContext

    private val preferences: SharedPreferences =
        this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Empty only until getInstance assigns it, which happens right after construction.
     */
    private var appId: String = ""

    /**
     * Read at each track call, so updateSource or a later getInstance changes only events tracked
     * afterwards.
     */
    private var source: String? = null

    private var baseUrl: String = ""

    private var shopifyUserId: String? = null

    /**
     * Identifies this install: made on the first launch and kept across launches.
     */
    val distinctId: String

    /**
     * New on the launch that made the distinct id, Returning on every later one.
     */
    private val consumerType: ConsumerType

    /**
     * One session per process.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * On the first launch no id is stored, so the install is New and a random UUID is saved with
     * apply(), which updates memory at once and writes to disk in the background. Every later
     * launch reads that id back and is Returning.
     */
    init {
        val storedId = preferences.getString(DISTINCT_ID, null)
        consumerType = if (storedId == null) ConsumerType.New else ConsumerType.Returning
        distinctId = storedId ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(DISTINCT_ID, it).apply()
        }
    }

    /**
     * Null when the user signs out; the events then carry logged_in = false.
     */
    fun setShopifyUserId(shopifyUserId: String?) {
        // Read as each event is enveloped, so it applies only to events tracked after this call.
        this.shopifyUserId = shopifyUserId
    }

    /**
     * How the app was launched, sent as each event's source.
     */
    fun updateSource(source: String?) {
        this.source = source
    }

    fun trackAddedToCart(
        product: String?,
        productTitle: String?,
        productType: String?,
        variantId: String?,
        variantTitle: String?,
        price: Double?
    ) {
        // product becomes the product id and variantTitle the variant name; a null price is sent
        // as 0.0.
        val properties = AddedToCartProperties.newBuilder()
            .setSource(source)
            .setProductId(product.orEmpty())
            .setProductTitle(productTitle.orEmpty())
            .setProductType(productType.orEmpty())
            .setVariantId(variantId.orEmpty())
            .setVariantName(variantTitle.orEmpty())
            .setVariantPrice(price ?: 0.0)
            .build()
        // envelope fills a new AddedToCart record before encoding; the build() above throws if a
        // field left unset has no schema default.
        send(envelope(AddedToCart(), EventType.AddedToCart, properties).toByteBuffer())
    }

    fun trackCheckoutCreated(
        currencyCode: String?,
        checkoutValue: Double?,
        checkoutType: String?,
        checkoutId: String?
    ) {
        // checkoutValue becomes the checkout amount, 0.0 when null.
        val properties = CheckoutCreatedProperties.newBuilder()
            .setSource(source)
            .setCurrencyCode(currencyCode.orEmpty())
            .setCheckoutAmount(checkoutValue ?: 0.0)
            .setCheckoutType(checkoutType.orEmpty())
            .setCheckoutId(checkoutId.orEmpty())
            .build()
        send(envelope(CheckoutCreated(), EventType.CheckoutCreated, properties).toByteBuffer())
    }

    fun trackPurchaseCompleted(checkoutId: String?, currencyCode: String?, checkoutValue: Double?) {
        // checkoutValue is sent as total_price, 0.0 when null, beside the same checkout id and
        // currency fields that trackCheckoutCreated sends.
        val properties = PurchaseCompletedProperties.newBuilder()
            .setSource(source)
            .setCheckoutId(checkoutId.orEmpty())
            .setCurrencyCode(currencyCode.orEmpty())
            .setTotalPrice(checkoutValue ?: 0.0)
            .build()
        send(envelope(PurchaseCompleted(), EventType.PurchaseCompleted, properties).toByteBuffer())
    }

    /**
     * [searchQuery] is sent as the collection's title.
     */
    fun trackCollectionViewed(collectionId: String?, searchQuery: String?) {
        val properties = CollectionViewedProperties.newBuilder()
            .setSource(source)
            .setCollectionId(collectionId.orEmpty())
            .setCollectionTitle(searchQuery.orEmpty())
            .build()
        send(envelope(CollectionViewed(), EventType.CollectionViewed, properties).toByteBuffer())
    }

    /**
     * [productCategory] is sent as the product's type; a missing collection id is sent empty.
     */
    fun trackProductViewed(
        collectionId: String?,
        productId: String?,
        productName: String?,
        productCategory: String?,
        productPrice: Double?
    ) {
        val properties = ProductViewedProperties.newBuilder()
            .setSource(source)
            .setCollectionId(collectionId.orEmpty())
            .setProductId(productId.orEmpty())
            .setProductTitle(productName.orEmpty())
            .setProductType(productCategory.orEmpty())
            .setProductPrice(productPrice ?: 0.0)
            .build()
        send(envelope(ProductViewed(), EventType.ProductViewed, properties).toByteBuffer())
    }

    /**
     * Fills the fields every event carries besides its own properties. The metadata's schema id is
     * the event schema's fingerprint, as in the encoding's header.
     */
    private fun <T : SpecificRecordBase> envelope(event: T, eventType: EventType, properties: SpecificRecordBase): T {
        // One instant feeds both timestamp and its ISO text, so the two always agree; taken in
        // UTC, the ISO text carries a Z offset.
        val timestamp = DateTime.now(DateTimeZone.UTC)
        // put by name looks the field up in the event's own schema, so every name used here must
        // exist in each event schema passed in.
        return event.apply {
            put("event_type", eventType)
            // parsingFingerprint64 hashes the schema's canonical parsing form; toHexString prints
            // the 64 bits as unsigned hex without leading zeros.
            put("metadata", Metadata.newBuilder()
                .setSchemaId(java.lang.Long.toHexString(SchemaNormalization.parsingFingerprint64(schema)))
                .build())
            put("device_properties", deviceProperties())
            put("shopify_properties", ShopifyProperties.newBuilder()
                .setShopifyUserId(shopifyUserId)
                .setLoggedIn(shopifyUserId != null)
                .build())
            put("event_properties", properties)
            // The event id is new for each event, while session_id stays fixed for the process and
            // device_id for the install.
            put("event_id", UUID.randomUUID().toString())
            put("session_id", sessionId)
            put("device_id", distinctId)
            put("app_id", appId)
            put("timestamp", timestamp)
            put("timestamp_iso", ISODateTimeFormat.dateTime().print(timestamp))
        }
    }

    /**
     * The device as it is when the event happens. The IP address is left to the endpoint, which
     * sees it; values the device does not report are empty.
     */
    private fun deviceProperties(): DeviceProperties {
        // The safe cast yields null when no telephony service is available, and the carrier is
        // then sent empty.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val locale = Locale.getDefault()
        // Every orientation other than landscape, undefined included, is reported as portrait;
        // country and locale come from the JVM's default locale at this moment.
        return DeviceProperties.newBuilder()
            .setIp("")
            .setOs("Android ${Build.VERSION.RELEASE}")
            .setModel(Build.MODEL.orEmpty())
            .setOrientation(
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    "landscape"
                } else {
                    "portrait"
                }
            )
            .setCarrier(telephony?.networkOperatorName.orEmpty())
            .setRadio(radio())
            .setManufacturer(Build.MANUFACTURER.orEmpty())
            .setLibVersion(LIB_VERSION)
            .setCountry(locale.country)
            .setLocale(locale.toString())
            .setWifi(isOnWifi())
            .setAppVersion(appVersion())
            .setConsumerType(consumerType)
            .build()
    }

    /**
     * Returns null on every path where the network cannot be read; isOnWifi turns that into false
     * and radio into an empty string.
     */
    private fun activeNetwork(): NetworkCapabilities? {
        // Network capabilities exist from Android 6.0 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        return try {
            // With no active network, activeNetwork is null and getNetworkCapabilities returns
            // null as well.
            connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        } catch (e: SecurityException) {
            // Without the network state permission the network is unknown.
            null
        }
    }

    private fun isOnWifi(): Boolean =
        activeNetwork()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * Transports are tested in order, so a network reporting both Wi-Fi and cellular is sent as
     * wifi.
     */
    private fun radio(): String {
        val network = activeNetwork() ?: return ""
        return when {
            network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * Any failure, such as the package not being found, gives an empty string, and so does a null
     * versionName.
     */
    private fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: Exception) {
        ""
    }

    private fun send(event: ByteBuffer) {
        // Reads from the buffer's position to its limit, which consumes it: a second read would
        // find nothing remaining.
        val body = ByteArray(event.remaining()).also { event.get(it) }
        // trimEnd drops any trailing slashes, so a base of host/api/ and a base of host/api both
        // give host/api/events.
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/events")
            .post(body.toRequestBody(AVRO_MEDIA_TYPE.toMediaType()))
            .build()
        // enqueue returns at once and the call runs on the shared client's dispatcher threads, so
        // no track method waits for the network.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) {
                // Closing the unread response releases its connection; its status code is never
                // looked at.
                response.close()
            }
        })
    }

    companion object {
        private const val PREFERENCES_NAME = "belvirex_tracker"
        private const val DISTINCT_ID = "distinct_id"
        private const val LIB_VERSION = "1.0.0"
        private const val AVRO_MEDIA_TYPE = "avro/binary"

        /**
         * One client is shared by every instance and is made on the first send.
         */
        private val httpClient by lazy { OkHttpClient() }

        private var instance: BelvirexTrackerAPI? = null

        /**
         * The process's tracker, made on the first call; every call sets the app id, launch source
         * and endpoint that the next events use.
         */
        @Synchronized
        fun getInstance(
            context: Context,
            appId: String,
            appLauncherSource: String?,
            baseUrl: String
        ): BelvirexTrackerAPI {
            // Only the first call's context makes the instance. Every call's app id, source and
            // base URL replace the earlier ones, e.g. a later call with a null launcher source
            // clears the source for the events that follow.
            return (instance ?: BelvirexTrackerAPI(context).also { instance = it }).apply {
                this.appId = appId
                this.source = appLauncherSource
                this.baseUrl = baseUrl
            }
        }
    }
}
