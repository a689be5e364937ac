/*
 * Checks what SailthruNotificationHandlerActivity starts when a tapped notification's data arrives
 * as string extras. Each case builds the handler through Robolectric with those extras and asserts
 * that it finished itself during setup. It then reads the one intent the handler passed to the
 * application. Together the cases pin which piece of data wins and the extra names each target
 * screen reads: product_id, variant_id and collection_id.
 */
package co.belvirex.app.modules

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tapped push notification opens the screen its data points at, then the handler closes. */
@RunWith(RobolectricTestRunner::class)
class SailthruNotificationHandlerActivityTest {

    private val application = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The screen opened for a notification with [data], as "action: extra" (null when none is). */
    private fun opens(vararg data: Pair<String, String>): Intent? {
        val intent = Intent(application, SailthruNotificationHandlerActivity::class.java)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // setup() runs create, start and resume, so the handler has already routed and called
        // finish before get() returns, which the next line relies on.
        val activity = Robolectric.buildActivity(SailthruNotificationHandlerActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        // nextStartedActivity removes the intent from the application's queue, so each call of
        // opens sees only what its own handler started; null means nothing was started.
        return shadowOf(application).nextStartedActivity
    }

    @Test
    fun opensTheProductOfAProductNotification() {
        val product = opens("productId" to "7007", "title" to "Back in stock")!!
        // Only the action's suffix is checked, and the action itself is the failure message, so a
        // wrong target shows what was started instead.
        assertTrue(product.action, product.action!!.endsWith("PRODUCT_DETAILS_ACTIVITY"))
        assertEquals("7007", product.getStringExtra("product_id"))
        // The manifest has the product screen for the action.
        assertTrue(application.packageManager.resolveActivity(product, 0)!!.activityInfo.name.contains("ProductDetailsActivity"))
    }

    @Test
    fun notificationDataToScreen() {
        // A product id comes before a variant id, ids before the cart.
        assertEquals("7007", opens("productId" to "7007", "variantId" to "40071", "cart" to "true")!!.getStringExtra("product_id"))
        assertEquals("40071", opens("variantId" to "40071", "cart" to "true")!!.getStringExtra("variant_id"))
        // A collection id outranks cart=true, and the collection screen gets the id under
        // collection_id.
        val collection = opens("collectionId" to "301", "cart" to "true")!!
        assertEquals("co.belvirex.app.action.COLLECTION_ACTIVITY", collection.action)
        assertEquals("301", collection.getStringExtra("collection_id"))
        assertEquals("co.belvirex.app.action.CART_ACTIVITY", opens("cart" to "true")!!.action)
        // A blank productId counts as no id and cart other than "true" is no request, so nothing
        // starts; with no extras at all nothing starts either.
        assertNull(opens("cart" to "false", "productId" to " "))
        assertNull(opens())
    }
}
