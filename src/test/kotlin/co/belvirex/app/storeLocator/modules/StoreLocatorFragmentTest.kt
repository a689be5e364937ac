/*
 * Drives the store locator fragment under Robolectric, in a plain activity or in
 * StoreLocatorActivity, and checks its list page, its map page, its empty state, its tabs and what
 * a chosen store does to the checkout. Every test first starts the app from its seeds and then
 * reads the configuration's stores. The private helpers do the UI work. settle drains the main
 * looper and forces a full layout. tap and texts walk the view tree and see only the views that
 * are shown. mapPage switches the pager and returns its map fragment.
 * StoreLocatorRepository.selectedStore is static and shared, so the tests that set it clear it at
 * their end.
 */
package co.belvirex.app.storeLocator.modules

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.modules.cart.awaitSuspend
import co.belvirex.app.checkout.CheckoutTestSupport.newCheckout
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.sydney
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.storeLocator.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The store locator opened from the menu shows the configuration's stores on its list and as
 * markers on its map, and a tapped info window makes that store the favorite; a store's details,
 * the empty state, the pager's tabs, and choosing a store for the checkout's pickup.
 */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorFragmentTest {

    @Test
    fun showsTheConfiguredStoresOnTheListAndTheMap() {
        // The stores come from the seeded app's configuration, so the expected names below depend
        // on those seeds and must follow them if they change.
        startWithTheSeedsApp()
        val stores = BelvirexConfiguration.app!!.storeLocations
        val names = listOf("Belvirex Queen West", "Belvirex Yorkville", "Belvirex Granville")
        assertEquals(names, stores.map { it.name })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // fromLeftMenu is set before the fragment is added, so the pages are built in menu mode.
        val fragment = StoreLocatorFragment().apply { fromLeftMenu = true }
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle(fragment.requireView())

        // The list page: one row per store, with its address and phone.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is settled again on its own so its rows are bound before the texts are read.
        settle(list)
        val listTexts = texts(list)
        // The assertion message is the list's texts, so a failure shows which rows were actually
        // drawn.
        assertTrue(listTexts.toString(), listTexts.containsAll(names + listOf("512 Queen St W", "Toronto, ON M5V 2B3", "(416) 555-0134")))

        // The map page: one marker per store, the camera on the first.
        fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle(fragment.requireView())
        // single() fails if the pager holds no map page or more than one.
        val mapPage = fragment.childFragmentManager.fragments.filterIsInstance<StoreLocatorMapFragment>().single()
        val mapFragment = mapPage.childFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment
        // getMapAsync hands the map to a callback; awaitMain waits for that callback and returns
        // the map it passes.
        val map = awaitMain<GoogleMap> { done -> mapFragment.getMapAsync { done(it) } }
        assertEquals(names, map.addedMarkers.map { it.title })
        // The camera is expected on the first configured store's position, not on the tapped or
        // favorite one.
        assertEquals(stores.first().position, map.cameraPosition.target)

        // Opened from the menu, the info window offers the favorite: tapping it keeps the store.
        map.addedMarkers[1].showInfoWindow()
        // Showing the info window of the second marker makes the favorite button on the map page
        // refer to that store, and the click saves it.
        mapPage.requireView().findViewById<View>(R.id.favoriteButton).performClick()
        // The looper is drained so the click's posted work runs before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The saved favorite must equal the second store object from the configuration.
        assertEquals(stores[1], PreferencesHelper.favoriteStore)
    }

    /** A store's details: its marker tapped on the map opens its info window with its name and address. */
    @Test
    fun opensAStoresDetails() {
        startWithTheSeedsApp()
        val fragment = locator(fromLeftMenu = true)
        val mapPage = mapPage(fragment)
        tap(mapPage.requireView(), "Belvirex Yorkville")
        val texts = texts(mapPage.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Belvirex Yorkville", "88 Bloor St W\nToronto, ON M5S 1M5")))
        // shownMarker is the marker whose info window is open, so this also proves that the tap
        // went to that marker.
        assertEquals("Belvirex Yorkville", map(mapPage).shownMarker?.title)
    }

    /** With no stores in the configuration (the InstantSearch app's settings have none), the list shows its empty state and the map no marker. */
    @Test
    fun showsTheEmptyStateWithNoStores() {
        startWithTheSeedsApp()
        // The InstantSearch app is fetched through the startup repository and installed as the
        // current app, replacing the seeded one before the fragment is built.
        val repository = ParseStartUpRepository(ApplicationProvider.getApplicationContext())
        BelvirexConfiguration.setApp(runBlocking { repository.fetchApplication("belvirexInstantSearchApp") })
        assertTrue(BelvirexConfiguration.app!!.storeLocations.isEmpty())

        val fragment = locator(fromLeftMenu = true)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // With no stores the recycler is hidden outright (GONE) rather than shown empty.
        assertEquals(View.GONE, list.visibility)
        assertTrue(texts(fragment.requireView()).containsAll(listOf("No stores found", "Try another city or postal code.")))
        assertTrue(map(mapPage(fragment)).addedMarkers.isEmpty())
    }

    /**
     * The pager: a List tab then a Map tab, a tapped tab showing its page; opened from the menu the
     * pages offer the favorite, opened for pickup they offer the store instead (no favorite heart).
     */
    @Test
    fun pagerTabsAndTheirMode() {
        startWithTheSeedsApp()
        val fromMenu = locator(fromLeftMenu = true)
        val tabs = fromMenu.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles are read in index order, so the List tab must be at index 0 and the Map tab
        // at index 1.
        assertEquals(listOf("List", "Map"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = fromMenu.requireView().findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(0, pager.currentItem)
        // In menu mode each row shows the favorite button.
        assertEquals(View.VISIBLE, firstRow(fromMenu).findViewById<View>(R.id.favoriteButton).visibility)
        tabs.getTabAt(1)!!.view.performClick()
        // The clock is moved two seconds ahead so that delayed work from the tab click, such as
        // the page change, has run before the pager is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        settle(fromMenu.requireView())
        assertEquals(1, pager.currentItem)
        val menuMap = mapPage(fromMenu)
        tap(menuMap.requireView(), "Belvirex Queen West")
        assertEquals(View.VISIBLE, menuMap.requireView().findViewById<View>(R.id.favoriteButton).visibility)
        // In menu mode the info window has no pickup action.
        assertTrue(!texts(menuMap.requireView()).contains("Pick up here"))

        // A second locator in its own activity, opened for pickup; the menu-mode one above is left
        // as it was.
        val forPickup = locator(fromLeftMenu = false)
        // In pickup mode the row's favorite button is hidden (GONE).
        assertEquals(View.GONE, firstRow(forPickup).findViewById<View>(R.id.favoriteButton).visibility)
        val pickupMap = mapPage(forPickup)
        tap(pickupMap.requireView(), "Belvirex Queen West")
        assertTrue(texts(pickupMap.requireView()).contains("Pick up here"))
    }

    /**
     * Choosing for pickup: only the stores with in-store pickup are offered; the store picked on the
     * map becomes the selected store and the checkout's shipping address (the person's name kept),
     * and the locator closes with RESULT_OK.
     */
    @Test
    fun selectionUpdatesTheCheckout() {
        startWithCart()
        newCheckout()
        // The shipping address is set first so the test can check which parts of it the chosen
        // store replaces; both callbacks end the wait.
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney(), { done(it) }, { done(it) }) }
        val activity = Robolectric.buildActivity(StoreLocatorActivity::class.java).setup().get()
        // StoreLocatorActivity hosts exactly one StoreLocatorFragment, and single() enforces that.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StoreLocatorFragment>().single()
        settle(fragment.requireView())
        val listTexts = texts(fragment.requireView().findViewById(R.id.recyclerView))
        // The third store is not in the list because only the stores with in-store pickup are
        // offered here.
        assertTrue(listTexts.toString(), listTexts.containsAll(listOf("Belvirex Queen West", "Belvirex Yorkville")) && !listTexts.contains("Belvirex Granville"))

        val mapPage = mapPage(fragment)
        tap(mapPage.requireView(), "Belvirex Yorkville")
        // The first tap opens the store's info window, and the second taps its pickup action.
        tap(mapPage.requireView(), "Pick up here")
        // The activity finishes asynchronously after the pick, so the test waits for it before
        // reading the result.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Belvirex Yorkville", StoreLocatorRepository.selectedStore?.name)
        val address = CheckoutRepository.checkout!!.shippingAddress!!
        // The first and last name come from the address set earlier, while the street, city,
        // postal code and country come from the chosen store.
        assertEquals(listOf("Ana", "Ruiz", "88 Bloor St W", "Toronto", "M5S 1M5", "CA"),
            listOf(address.firstName, address.lastName, address.street, address.city, address.zipcode, address.countryCode))
        // selectedStore is static, so it is reset here to keep it from leaking into the other
        // tests.
        StoreLocatorRepository.selectedStore = null
    }

    /**
     * Picked from the cart, before any checkout: the tapped row creates the cart's checkout at that
     * store, and the locator closes with RESULT_OK; the cart's checkout that follows keeps the store.
     */
    @Test
    fun aStorePickedFromTheCartCreatesTheCheckout() {
        startWithCart()
        // The static checkout is cleared through reflection, so the pick has to create a checkout
        // itself.
        ReflectionHelpers.setStaticField(CheckoutRepository::class.java, "checkout", null)
        val activity = Robolectric.buildActivity(StoreLocatorActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StoreLocatorFragment>().single()
        // The row is tapped on the list page, which is the page shown first.
        tap(fragment.requireView(), "Belvirex Queen West")
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("512 Queen St W", CheckoutRepository.checkout!!.shippingAddress!!.street)
        // The checkout is fetched again through the suspend call, and the street is checked a
        // second time to show that the store survives the refetch.
        awaitSuspend { CheckoutRepository.checkout() }
        assertEquals("512 Queen St W", CheckoutRepository.checkout!!.shippingAddress!!.street)
        StoreLocatorRepository.selectedStore = null
    }

    /** The store locator fragment in an activity of its own, laid out. */
    private fun locator(fromLeftMenu: Boolean): StoreLocatorFragment {
        // Each call builds a new activity, so two locators in one test never share a fragment
        // manager.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StoreLocatorFragment().apply { this.fromLeftMenu = fromLeftMenu }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle(fragment.requireView())
        return fragment
    }

    /**
     * Returns the view of the list's first row; the !! fails if no row is bound at position 0, for
     * example when the store list is empty.
     */
    private fun firstRow(fragment: StoreLocatorFragment): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settle(list)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The map page, shown. */
    private fun mapPage(fragment: StoreLocatorFragment): StoreLocatorMapFragment {
        // Moves to page 1 with no animation, so the page is attached as soon as the view has
        // settled.
        fragment.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle(fragment.requireView())
        return fragment.childFragmentManager.fragments.filterIsInstance<StoreLocatorMapFragment>().single()
    }

    /**
     * Looks up the map by the fragment tag "mapFragment" inside the map page and waits for the
     * GoogleMap it delivers.
     */
    private fun map(mapPage: StoreLocatorMapFragment): GoogleMap {
        val mapFragment = mapPage.childFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment
        return awaitMain { done -> mapFragment.getMapAsync { done(it) } }
    }

    /** Taps [text] under [root] as a person would: on the nearest view around it that takes taps. */
    private fun tap(root: View, text: String) {
        settle(root)
        // Depth-first search that skips any view that is not shown, whether it or an ancestor is
        // hidden, and returns the first TextView whose text equals [text] exactly.
        fun find(view: View): View? {
            if (!view.isShown) return null
            if ((view as? TextView)?.text?.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        // The click goes to the nearest view, the text itself or one of its ancestors, that has a
        // click listener, such as a row holding a label; if none has one, the text view itself is
        // clicked.
        val view = checkNotNull(find(root)) { "no \"$text\" in ${texts(root)}" }
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
        settle(root)
    }

    /**
     * The view is measured exactly at 1080 by 5000 and laid out, three times, with the looper
     * drained before each pass. Work posted during one layout, such as RecyclerView binding rows
     * or ViewPager2 attaching a page, then gets a further pass. The 5000 height lets every store
     * row fit. The last idle runs whatever the final layout posted.
     */
    private fun settle(view: View) {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 5000)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the non-blank texts of the shown TextViews in depth-first order; a view that is not
     * shown is skipped along with its whole subtree.
     */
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
