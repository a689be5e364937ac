package co.belvirex.app.subscriptions.modules.subscriptions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.idleUntil
import co.belvirex.app.subscriptions.signInSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A signed-in customer's subscriptions from the Recharge stand-in, active ones first, each group under its header. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {

    @Test
    fun listsTheSubscriptionsActiveFirst() {
        signInSubscriber("subscriber@belvirex.test")

        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = idleUntil { list.takeIf { it.childCount == 4 } }

        val texts = (0 until rows.childCount).map { rows.getChildAt(it).texts().first() }
        assertEquals(listOf("Active", "Organic Cotton Tee", "Inactive", "Merino Crew Knit"), texts)
        // The active subscription shows its next charge date and the total of its two items; the cancelled one none.
        val active = rows.getChildAt(1).texts()
        assertEquals("$79.90", active[1])
        assertTrue(active[2], active[2].startsWith("Next billing date: "))
        assertEquals("Subscription inactive", rows.getChildAt(3).texts()[2])
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptySubscriptionsLayout).visibility)
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
