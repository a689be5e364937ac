/*
 * Drives FourSixtyActivity under Robolectric from launch to a product page. The test waits for the
 * gallery list to fill, then lays the list and one post out at a fixed size. It taps the post's
 * first marker, reads the popup's last two visible texts, and taps the popup's first clickable
 * descendant. Each helper idles the main looper, so posted work runs before the next check.
 */
package co.belvirex.app.foursixty.modules

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.foursixty.R
import co.belvirex.app.startWithTheSeedsApp
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gallery as the home block's "view all" opens it: the feed's posts, a tagged product's popup, its page. */
@RunWith(RobolectricTestRunner::class)
class FourSixtyActivityTest {

    /**
     * Polls until condition returns non-null, idling the main looper before every try so that
     * posted callbacks run. It sleeps 20 ms between tries and fails with "not in time" after 30
     * seconds. The first non-null value is returned, so one condition can both test a view and
     * hand it back.
     */
    private fun <T> await(condition: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not in time" }
            Thread.sleep(20)
        }
    }

    /**
     * Measures and lays out at exactly 1080 by 20000 pixels. Robolectric has no real screen, so
     * without this the rows would not be bound or placed; the tall height leaves room for many
     * rows at once.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects non-blank texts depth first in child order and skips any subtree that is not shown.
     * Hidden popups therefore add nothing, and takeLast(2) reads the last visible labels.
     */
    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun showsThePostsAndOpensATaggedProduct() {
        startWithTheSeedsApp()
        val gallery = Robolectric.buildActivity(FourSixtyActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), FourSixtyActivity::class.java)).setup().get()
        // The header, then foursixty.json's five posts.
        val list = await { gallery.findViewById<RecyclerView>(R.id.fourSixtyRecyclerView).takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        // Checking the exact count of 6, not just more than one, confirms that every post arrived
        // and not only the first.
        assertEquals(6, list.adapter!!.itemCount)
        // Without a layout, findViewHolderForAdapterPosition finds no holder and the post lookup
        // below returns null.
        list.layOut()

        // The newest post's first marker: the silk slip dress's popup, whose tap opens its page.
        val post = list.findViewHolderForAdapterPosition(1)!!.itemView
        val markers = post.findViewById<ViewGroup>(R.id.anchorsLayout)
        markers.getChildAt(0).performClick()
        // The popup appears after the marker tap, so the post is laid out again to measure it
        // before isShown and its texts are read.
        post.layOut()
        assertEquals(listOf("Silk Slip Dress", "$189.00"), post.texts().takeLast(2))
        // Walks the popup's tree breadth first, one level per sequence element, and stops at an
        // empty level. It clicks the first descendant other than the popup itself that has a click
        // listener.
        post.findViewById<View>(R.id.popup).let { popup ->
            generateSequence(listOf(popup)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
                .flatten().first { it !== popup && it.hasOnClickListeners() }.performClick()
        }
        // The product page's start is recorded by the shadow activity instead of launched. Polling
        // covers a start that is posted rather than made at once.
        val opened = await { shadowOf(gallery).nextStartedActivity }
        assertEquals("${gallery.packageName}.action.PRODUCT_DETAILS_ACTIVITY", opened.action)
        assertEquals("Silk Slip Dress", (opened.getSerializableExtra("product") as Storefront.Product).title)
    }
}
