package co.belvirex.app.storeLocator.modules

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.belvirex.app.awaitMain
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.storeLocator.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The store locator opened from the menu shows the configuration's stores on its list and as
 * markers on its map, and a tapped info window makes that store the favorite.
 */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorFragmentTest {

    @Test
    fun showsTheConfiguredStoresOnTheListAndTheMap() {
        startWithTheSeedsApp()
        val stores = BelvirexConfiguration.app!!.storeLocations
        val names = listOf("Belvirex Queen West", "Belvirex Yorkville", "Belvirex Granville")
        assertEquals(names, stores.map { it.name })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StoreLocatorFragment().apply { fromLeftMenu = true }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle(fragment.requireView())

        // The list page: one row per store, with its address and phone.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settle(list)
        val listTexts = texts(list)
        assertTrue(listTexts.toString(), listTexts.containsAll(names + listOf("512 Queen St W", "Toronto, ON M5V 2B3", "(416) 555-0134")))

        // The map page: one marker per store, the camera on the first.
        fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle(fragment.requireView())
        val mapPage = fragment.childFragmentManager.fragments.filterIsInstance<StoreLocatorMapFragment>().single()
        val mapFragment = mapPage.childFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment
        val map = awaitMain<GoogleMap> { done -> mapFragment.getMapAsync { done(it) } }
        assertEquals(names, map.addedMarkers.map { it.title })
        assertEquals(stores.first().position, map.cameraPosition.target)

        // Opened from the menu, the info window offers the favorite: tapping it keeps the store.
        map.addedMarkers[1].showInfoWindow()
        mapPage.requireView().findViewById<View>(R.id.favoriteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stores[1], PreferencesHelper.favoriteStore)
    }

    private fun settle(view: View) {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 5000)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(view)
        return texts
    }
}
