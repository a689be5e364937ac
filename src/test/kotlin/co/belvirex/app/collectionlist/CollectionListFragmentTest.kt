/*
 * Tests the collection list on the seeded app, from the navigation rows through a group to one
 * collection. CollectionListFragment is hosted in a plain AppCompatActivity and its rows are read.
 * Robolectric only records the activities a click asks for. So each tap's intent is read from the
 * shadow, and the next screen is built from it by hand. rowTitles waits for the expected row
 * count, lays the list out with room for every row, and reads each row's title after the first.
 */
package co.belvirex.app.collectionlist

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.subitems.SubItemsActivity
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.startWithTheSeedsApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The collection list shows the seed's navigation items with their collections from the Storefront
 * stand-in; a group opens its sub items, and a sub item opens its collection.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionListFragmentTest {

    @Test
    fun showsTheNavigationAndOpensSubItemsThenACollection() {
        startWithTheSeedsApp()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CollectionListFragment()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The search bar, then one row per navigation item of the seed.
        assertEquals(listOf("New Arrivals", "Tops", "Sale", "Shop all", "Shop by category"), rowTitles(list, 6))

        // Position 5 is the last navigation row, "Shop by category", because row 0 is the search
        // bar.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val subItemsIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SubItemsActivity::class.java.name, subItemsIntent.component?.className)
        // The group is passed whole as a parcelable, together with its three sub items.
        assertEquals(3, subItemsIntent.getParcelableExtra<NavigationItem>("navigationItem")?.subItems?.size)

        val subItems = Robolectric.buildActivity(SubItemsActivity::class.java, subItemsIntent).setup().get()
        assertEquals("SHOP BY CATEGORY", subItems.title)
        val subList = subItems.findViewById<RecyclerView>(R.id.recyclerView)
        // The group's image, then its sub items.
        assertEquals(listOf("Tops", "Sale", "Shop all"), rowTitles(subList, 4))

        // Position 1 is the first sub item, Tops, after the image row.
        subList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val collectionIntent: Intent = shadowOf(subItems).nextStartedActivity
        // The collection screen is asked for by action, not by class.
        assertEquals("co.belvirex.app.action.COLLECTION_ACTIVITY", collectionIntent.action)
        assertEquals("Tops", collectionIntent.getStringExtra("title"))
    }

    /** Runs the main looper until the list has [count] rows, lays it out and reads its rows' titles. */
    private fun rowTitles(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 30_000
        while (list.adapter?.itemCount != count) {
            check(System.currentTimeMillis() < deadline) { "${list.adapter?.itemCount} rows, not $count" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // An exact 1080 by 20000 pixel size gives every row room to be laid out, so
        // findViewHolderForAdapterPosition has a holder for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
        // Starting at 1 skips the header row. mapNotNull drops rows without an itemTitle view, so
        // a missing title shortens the list instead of failing here.
        return (1 until count).mapNotNull { position ->
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.itemTitle)?.text?.toString()
        }
    }
}
