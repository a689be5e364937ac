/*
 * Shows NotificationsFragment in a bare AppCompatActivity with the seeded app, then checks its
 * list and what tapping a row starts. showNotifications waits until the adapter has rows and the
 * progress indicator is hidden. It then lays the list out on a 1080 by 5000 pixel area so every
 * row is bound as a child view. row finds a bound row by its title, which works only after that
 * layout. The cases check the four listed notifications, the excluded draft, and the screens
 * started for a collection notification and a product notification.
 */
package co.belvirex.app.notifications.modules

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.notifications.R
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications screen lists the app's live notifications from parse-server, with their collections and products from the Storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    /** The notifications screen, once the list is filled and the products' and collections' lookups are done. */
    private fun showNotifications(): Pair<AppCompatActivity, NotificationsFragment> {
        startWithTheSeedsApp()
        // Sets the app id whose notifications the fragment asks for.
        PreferencesHelper.setAppId("Tk3TeB4fH2")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NotificationsFragment()
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val progress = fragment.requireView().findViewById<View>(R.id.progressIndicator)
        val deadline = System.currentTimeMillis() + 30_000
        while (list.adapter?.itemCount == 0 || progress.visibility == View.VISIBLE) {
            check(System.currentTimeMillis() < deadline) { "notifications not loaded" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Without a measure and layout pass the RecyclerView binds no child views, so row and the
        // text walk would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * first throws NoSuchElementException when no laid-out row has that title.
     */
    private fun RecyclerView.row(title: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.titleTextView).text == title }

    @Test
    fun listsTheLiveNotifications() {
        val (activity, fragment) = showNotifications()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // The seed's four live notifications of the app (Tk3TeB4fH2); the draft is left out.
        assertEquals(4, list.adapter?.itemCount)
        val texts = mutableListOf<String>()
        // Walks the whole tree depth first and keeps the non-blank TextView texts; hidden views
        // are included.
        fun collect(view: View) {
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome to Belvirex", "The sale is on", "Still thinking it over?", "Back in stock")))
        assertFalse(texts.toString(), texts.contains("Winter preview"))
        // The empty-state view stays gone once the list has rows.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.emptyStateView).visibility)

        // Tapping the sale opens its collection (303, from the Storefront stand-in).
        list.row("The sale is on").performClick()
        // nextStartedActivity takes the intent that the row's click started from the activity's
        // queue.
        val started = shadowOf(activity).nextStartedActivity
        // The collection screen gets the fetched collection's title as its title extra.
        assertEquals("Sale", started.getStringExtra("title"))
    }

    @Test
    fun aProductNotificationOpensItsProduct() {
        val (activity, fragment) = showNotifications()

        // "Back in stock" names the Canvas Sneaker (7007), fetched from the Storefront stand-in.
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).row("Back in stock").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.action, started.action!!.endsWith("PRODUCT_DETAILS_ACTIVITY"))
        // The whole Storefront.Product is passed as the product extra, so its title can be read
        // back.
        assertEquals("Canvas Sneaker", (started.extras!!.get("product") as Storefront.Product).title)
    }
}
