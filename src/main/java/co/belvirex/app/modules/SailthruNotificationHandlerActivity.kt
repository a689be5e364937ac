/*
 * Opens the screen that a tapped notification points to: the intent's extras are read through
 * NotificationPayloadHelper and turned into a destination intent, which is started, and then this
 * activity closes itself without showing any UI of its own.
 */
package co.belvirex.app.modules

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.helpers.NotificationPayloadHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator

class SailthruNotificationHandlerActivity : AppCompatActivity() {

    /**
     * Main start method
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extras or no matching field the intent is null, so nothing is started and the
        // activity only closes.
        getSailthruNotificationIntent()?.let {
            startActivity(it)
        }

        // Runs on every path, so this activity does not linger after handing off to the target
        // screen.
        finish()
    }

    /**
     * Constructs and returns an Intent to handle certain Sailthru notifications
     *
     * @return a nullable [Intent] instance
     */
    private fun getSailthruNotificationIntent(): Intent? = intent.extras?.let {
        val notificationPayloadHelper = NotificationPayloadHelper(it)

        // Branch order sets priority: a payload carrying both productId and collectionId opens
        // product details, and showCart is checked last.
        when {
            notificationPayloadHelper.productId != null -> with(ProductDetailsNavigator) {
                getProductDetailsActivityIntent(packageName, productId = notificationPayloadHelper.productId)
            }

            notificationPayloadHelper.variantId != null -> with(ProductDetailsNavigator) {
                getProductDetailsActivityIntent(packageName, variantId = notificationPayloadHelper.variantId)
            }

            notificationPayloadHelper.collectionId != null -> AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(packageName).apply {
                putExtra("collection_id", notificationPayloadHelper.collectionId.toString())
            }

            notificationPayloadHelper.showCart -> AddressableActivities.CART_ACTIVITY.getIntentFor(packageName)

            else -> null
        }
    }
}
