/*
 * Wraps one SailthruMobile engine and one MessageStream behind a nullable singleton. init builds
 * the instance early. enableSailthru then either starts the engine on that same instance with the
 * integration's key or sets the instance to null. The event helpers build a JSON object with fixed
 * keys and send it as a named custom event, while purchases and abandoned carts go through the
 * SDK's own calls.
 */
package co.belvirex.app.utils.sailthru

import android.content.Context
import android.net.Uri

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.enums.IntegrationsValues

import com.sailthru.mobile.sdk.MessageStream
import com.sailthru.mobile.sdk.SailthruMobile
import com.sailthru.mobile.sdk.model.Message
import com.sailthru.mobile.sdk.model.Purchase

import org.json.JSONObject

/**
 * The app's access to Sailthru Mobile. An instance exists from the app's start (the splash reads a
 * link before the configuration comes), and stays only if the configuration has an enabled Sailthru
 * integration with a key, see [enableSailthru]; otherwise [getInstance] is null and callers skip Sailthru.
 */
class Sailthru private constructor() {

    private val sailthruMobile = SailthruMobile()

    private val messageStream = MessageStream()

    /**
     * The signed-in user's email, which the events are attributed to.
     */
    var userEmail: String? = null
        set(value) {
            // Keeps a local copy and forwards the value, null included, to the SDK.
            field = value
            sailthruMobile.setUserEmail(value)
        }

    fun logEvent(name: String, vars: JSONObject?) {
        sailthruMobile.logEvent(name, vars)
    }

    fun logPurchase(purchase: Purchase) {
        sailthruMobile.logPurchase(purchase)
    }

    /**
     * Reports the cart's content, so that Sailthru can remind the user of an abandoned cart.
     */
    fun logAbandonedCart(purchase: Purchase) {
        sailthruMobile.logAbandonedCart(purchase)
    }

    /**
     * The email is passed in explicitly and sent in the event's variables, independently of
     * userEmail.
     */
    fun logCollectionViewed(userEmail: String, collectionTitle: String, collectionId: String) {
        // For example, a collection titled Sale with id 42 is sent as a Collection Viewed event
        // whose variables are email, collection_title Sale and collection_id 42.
        logEvent(
            COLLECTION_VIEWED_EVENT,
            JSONObject(
                mapOf(
                    EMAIL to userEmail,
                    COLLECTION_TITLE to collectionTitle,
                    COLLECTION_ID to collectionId
                )
            )
        )
    }

    /**
     * Subscribes the user to a back-in-stock notification for the variant.
     */
    fun subscribeToBIS(variantId: String, userEmail: String) {
        // There is no dedicated SDK call here: the subscription is a Back In Stock Subscription
        // event carrying email and variant_id.
        logEvent(BACK_IN_STOCK_EVENT, JSONObject(mapOf(EMAIL to userEmail, VARIANT_ID to variantId)))
    }

    /**
     * The messages of the user's message stream; [failure] may receive null when Sailthru gives no
     * reason.
     */
    fun getMessages(success: (List<Message>) -> Unit, failure: (Throwable?) -> Unit) {
        messageStream.getMessages(success, failure)
    }

    /**
     * The destination of a Sailthru tracking link.
     */
    fun handleSailthruLink(uri: Uri): Uri? = sailthruMobile.handleSailthruLink(uri)

    companion object {
        // Event names and variable keys exactly as Sailthru receives them; renaming any of them
        // changes the data sent.
        private const val COLLECTION_VIEWED_EVENT = "Collection Viewed"
        private const val BACK_IN_STOCK_EVENT = "Back In Stock Subscription"
        private const val EMAIL = "email"
        private const val COLLECTION_TITLE = "collection_title"
        private const val COLLECTION_ID = "collection_id"
        private const val VARIANT_ID = "variant_id"

        // Application context saved by init, which enableSailthru needs to start the engine.
        private var context: Context? = null

        private var instance: Sailthru? = null

        /**
         * Called by the Application at start-up, before the configuration is loaded.
         */
        fun init() {
            // The application context, so the static field holds no Activity.
            context = BelvirexBaseApplication.getInstance().applicationContext
            instance = Sailthru()
        }

        /**
         * Called once the app's configuration is loaded: starts Sailthru with the key of the
         * enabled Sailthru integration, or drops the instance when there is none.
         */
        fun enableSailthru() {
            // A blank or missing key is treated the same as having no enabled integration.
            val appKey = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.SAILTHRU)
                ?.key
                ?.takeIf { it.isNotBlank() }
            // Copied to a local val so that the smart cast to non-null holds inside the branch.
            val context = context
            // Reuses the instance made by init when there is one, keeping any state already set on
            // it such as userEmail; otherwise a new one is made.
            instance = if (appKey != null && context != null) {
                (instance ?: Sailthru()).also { it.sailthruMobile.startEngine(context, appKey) }
            } else {
                // Dropping the instance makes getInstance return null, so later callers skip
                // Sailthru even though init had made one.
                null
            }
        }

        // Null before init, and after enableSailthru when no key is available.
        fun getInstance(): Sailthru? = instance
    }
}
