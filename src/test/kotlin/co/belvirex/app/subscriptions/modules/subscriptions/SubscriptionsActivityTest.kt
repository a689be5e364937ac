/*
 * Opens SubscriptionsActivity for a signed-in customer and reads what its RecyclerView shows. The
 * rows are a header, a subscription, a header and a subscription, and each one is read through the
 * first few of its TextViews. The second test clicks a subscription row, replays the recorded
 * intent into SubscriptionDetailsActivity and waits for the details to load before reading them.
 */
package co.belvirex.app.subscriptions.modules.subscriptions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.R
import co.belvirex.app.awaitValue
import co.belvirex.app.subscriptions.signInSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.belvirex.app.subscriptions.modules.subscriptiondetails.SubscriptionDetailsActivity

/** A signed-in customer's subscriptions from the Recharge stand-in, active ones first, each group under its header; one opened. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {

    @Test
    fun listsTheSubscriptionsActiveFirst() {
        signInSubscriber("subscriber@belvirex.test")

        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Four rows: two group headers, each followed by its one subscription.
        val rows = awaitValue { list.takeIf { it.childCount == 4 } }

        // The first text of each row is the header's title or the product's name.
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).texts().first() }
        assertEquals(listOf("Active", "Organic Cotton Tee", "Inactive", "Merino Crew Knit"), texts)
        // The active subscription shows its next charge date and the total of its two items; the cancelled one none.
        val active = rows.getChildAt(1).texts()
        // The total for the tee is its two items: 2 × $39.95 = $79.90.
        assertEquals("$79.90", active[1])
        assertTrue(active[2], active[2].startsWith("Next billing date: "))
        // The third text of the cancelled subscription's row reads as inactive rather than a
        // billing date.
        assertEquals("Subscription inactive", rows.getChildAt(3).texts()[2])
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptySubscriptionsLayout).visibility)
    }

    @Test
    fun opensOne() {
        signInSubscriber("subscriber@belvirex.test")
        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 is the tee, the active subscription.
        awaitValue { list.takeIf { it.childCount == 4 } }.getChildAt(1).performClick()

        // The click starts the details screen for a result, and Robolectric records its intent and
        // request code.
        val intent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1059, intent.requestCode)
        val details = Robolectric.buildActivity(SubscriptionDetailsActivity::class.java, intent.intent).setup().get()
        val label = { id: Int -> details.findViewById<TextView>(id).text.toString() }
        // The shipping address label fills in last, so a non-blank label means the details have
        // loaded.
        awaitValue { details.takeIf { label(R.id.shippingAddressLabel).isNotBlank() } }
        assertEquals(listOf("Organic Cotton Tee", "$39.95", "2", "Delivered every 1 month"),
            listOf(R.id.nameLabel, R.id.priceLabel, R.id.quantityLabel, R.id.frequency).map(label))
        assertTrue(label(R.id.nextBillingLabel), label(R.id.nextBillingLabel).startsWith("Next billing date: "))
        assertTrue(label(R.id.shippingAddressLabel), label(R.id.shippingAddressLabel).contains("12 King St W"))
    }

    /**
     * Collects the texts of all TextViews under this view in depth-first order, hidden ones
     * included; any other leaf view adds nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
