/*
 * Tests MainViewModel's drawer menu against settings parsed from inline JSON and a fake currency
 * repository that records choices and resets. Before each test, `configure` initialises
 * preferences, stores the current app id and installs the app configuration globally. `started()`
 * then builds the view model and calls onStart so the menu is published. Tests read items from
 * menuItemsLiveData and feed copies of them back through onMenuItemClicked or onMenuEntryClicked.
 * They then check the live events that follow: restart, currency confirmation, reload and the
 * entry to push.
 */
package co.belvirex.app.main.main

import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.cart.modules.cart.CartFragment
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.favorite.FavoriteFragment
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.main.utils.MenuDestination
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.enums.ViewType
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.models.user.UserToken
import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.order.MyOrdersFragment
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.storeLocator.utils.listeners.StoreLocatorListener
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.simpleDateFormat
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

/** The drawer menu's rules: where each entry leads, which app and which currency a choice picks. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    /**
     * Held per test instance, so each test starts from AUD with no resets. AUD is index 0 of the
     * two codes, which is why the currency spinner starts at position 0. Only
     * updateSelectedCurrency changes `selected` and only resetApplication counts, so the currency
     * test can tell a confirmed choice from a merely asked one.
     */
    private val currencies = object : MultiCurrencyRepositoryInterface {
        var selected = "AUD"
        var resets = 0
        override fun init() = Unit
        override fun getCurrentSelectedCurrency() = selected
        override fun isEnabled() = true
        override fun getAvailableCurrencies() = listOf("AUD", "EUR")
        override fun getCurrencyCodeLocale(currencyCode: String): Locale = Locale.US
        override fun updateSelectedCurrency(currencyCode: String) { selected = currencyCode }
        override fun resetApplication() { resets++ }
    }

    /**
     * Preferences must be initialised before setAppId writes to them, and the configuration is
     * replaced here so no test sees another test's app.
     */
    @Before
    fun configure() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        // The same id as the first application in the settings below, so the switcher's selected
        // position is 0 and choosing position 0 is choosing the current app.
        PreferencesHelper.setAppId("Tk3TeB4fH2")
        // Three menu entries, of which "nowhere" is not a known destination, and three
        // applications, of which the last has no title; the menu test expects both of these to be
        // left out.
        val settings = Gson().fromJson("""{
            "menu": [{"title": "Home", "type": "view", "destination": "side-menu"},
                     {"title": "Orders", "type": "view", "destination": "orders"},
                     {"title": "Lost", "type": "view", "destination": "nowhere"}],
            "themeOptions": {"applications": [{"id": "Tk3TeB4fH2", "title": "AU"}, {"id": "belvirexEuApp", "title": "EU"}, {"id": "untitled"}]}
        }""", Settings::class.java)
        BelvirexConfiguration.setApp(App(null, "belvirex-demo", null, settings, null, null, "Belvirex", true, emptyList(), null))
    }

    /**
     * onStart(false) is what fills menuItemsLiveData; every test reads it with `!!`, which would
     * fail if the view model were not started first.
     */
    private fun started() = MainViewModel(multiCurrencyRepository = currencies).apply { onStart(false) }

    @Test
    fun eachMenuEntryLeadsToItsDestinationAndFragment() {
        // Only type and destination are set, so viewType and menuDestination are derived from
        // these two strings alone.
        fun entry(type: String, destination: String) = MenuEntry(SettingsMenu().apply { this.type = type; this.destination = destination })
        // No-op listeners exist only because getFragment takes them as arguments.
        val noCart = object : CartListener { override fun onCloseCart() = Unit }
        val noStore = object : StoreLocatorListener { override fun onFinish(success: Boolean) = Unit }
        val fragments = mapOf(
            "side-menu" to DashboardFragment::class.java, "collections" to CollectionListFragment::class.java,
            "cart" to CartFragment::class.java, "orders" to MyOrdersFragment::class.java,
            "my-account" to AccountFragment::class.java, "wish-list" to FavoriteFragment::class.java,
            "locations" to StoreLocatorFragment::class.java, "notifications" to NotificationsFragment::class.java
        )
        // The destination string is the assertion message, so a failure names the entry that led
        // to the wrong type or fragment class.
        fragments.forEach { (destination, fragment) ->
            val menuEntry = entry("view", destination)
            assertEquals(destination, ViewType.FRAGMENT, menuEntry.viewType)
            assertEquals(destination, fragment, ViewType.getFragment(menuEntry.menuDestination, noCart, noStore)?.javaClass)
        }
        assertEquals(ViewType.KUSTOMER, entry("view", "kustomer").viewType)
        // An unrecognised "view" destination maps to UNKNOWN rather than failing.
        assertEquals(MenuDestination.UNKNOWN, entry("view", "nowhere").menuDestination)
        assertEquals(ViewType.COLLECTION, entry("collection", "301").viewType)
        assertEquals(ViewType.INSTALL, entry("install", "install").viewType)
        assertEquals(ViewType.WEBVIEW, entry("url", "https://belvirex-demo.myshopify.com/pages/about").viewType)
        // A web view destination has no fragment, so getFragment gives null.
        assertNull(ViewType.getFragment(MenuDestination.WEBVIEW, noCart, noStore))
    }

    @Test
    fun theMenuHasTheKnownEntriesThenTheAppsWithATitleThenTheCurrencies() {
        // Expected: Text items only for Home and Orders, an app switcher with the titled
        // applications AU then EU, and both spinners at position 0 from the stored app id and AUD.
        val items = started().menuItemsLiveData.value!!

        assertEquals(listOf("Home", "Orders"), items.filterIsInstance<MenuItemHolder.Text>().map { it.menuEntry.settingsMenu.title })
        val apps = items.filterIsInstance<MenuItemHolder.AppSwitcherSpinner>().single()
        assertEquals(listOf("AU", "EU"), apps.options.map { it.title })
        assertEquals(0, apps.selectedPosition)
        assertEquals(0, items.filterIsInstance<MenuItemHolder.CurrencySpinner>().single().selectedPosition)
    }

    @Test
    fun anotherAppIsStoredAndRestartsTheAppTheSameAppDoesNot() {
        val viewModel = started()
        val apps = viewModel.menuItemsLiveData.value!!.filterIsInstance<MenuItemHolder.AppSwitcherSpinner>().single()

        var restarts = 0
        viewModel.restartAppLiveEvent.observeForever { restarts++ }

        // Position 0 is the app already stored, so no restart is emitted.
        viewModel.onMenuItemClicked(apps.copy(selectedPosition = 0))
        assertEquals(0, restarts)

        // Position 1 stores the EU id, emits one restart and clears BelvirexConfiguration.app.
        viewModel.onMenuItemClicked(apps.copy(selectedPosition = 1))
        assertEquals("belvirexEuApp", PreferencesHelper.getAppId())
        assertEquals(1, restarts)
        assertNull(BelvirexConfiguration.app)
    }

    @Test
    fun aCurrencyIsConfirmedBeforeItIsStoredAndTheAppReloads() {
        val viewModel = started()
        val currencySpinner = viewModel.menuItemsLiveData.value!!.filterIsInstance<MenuItemHolder.CurrencySpinner>().single()

        // Changing the spinner only asks for confirmation: the event carries EUR while the
        // repository still holds AUD.
        viewModel.onMenuItemClicked(currencySpinner.copy(selectedPosition = 1))
        assertEquals("EUR", viewModel.selectedCurrencyConfirmationLiveEvent.value)
        assertEquals("AUD", currencies.selected)

        var reloads = 0
        viewModel.reloadAppCurrencyChangedLiveEvent.observeForever { reloads++ }
        // Confirming stores the code, resets the application once and emits one reload.
        viewModel.onCurrencySelectedConfirmed("EUR")
        assertEquals("EUR", currencies.selected)
        assertEquals(1, currencies.resets)
        assertEquals(1, reloads)
    }

    /** The entry already shown, asked for again (the account twice, Home after the menu is rebuilt), is not pushed again. */
    @Test
    fun theShownEntryIsNotPushedAgain() {
        val viewModel = started()
        var pushes = 0
        viewModel.clickedMenuEntryLiveData.observeForever { if (it != null) pushes++ }

        // Tracing the count to 2: the first showAccount pushes (1), the repeat is ignored (1),
        // Home replaces the account (2), onStart rebuilds the menu, and the rebuilt Home counts as
        // already shown (2).
        viewModel.showAccount()
        viewModel.showAccount()
        viewModel.onMenuItemClicked(viewModel.menuItemsLiveData.value!!.first())
        viewModel.onStart(false)
        viewModel.onMenuItemClicked(viewModel.menuItemsLiveData.value!!.first())
        assertEquals(2, pushes)
    }

    @Test
    fun ordersAskForTheAccountUntilTheCustomerIsSignedIn() {
        val viewModel = started()
        // The second Text item is Orders, since "Lost" is dropped from the menu.
        val orders = viewModel.menuItemsLiveData.value!!.filterIsInstance<MenuItemHolder.Text>()[1].menuEntry

        // With no user token stored, Orders is redirected to the account entry.
        viewModel.onMenuEntryClicked(orders)
        assertEquals(MenuDestination.MY_ACCOUNT, viewModel.clickedMenuEntryLiveData.value?.menuDestination)

        // A token that expires one hour (3_600_000 ms) from now, formatted with the app's
        // simpleDateFormat, counts as signed in.
        PreferencesHelper.userToken = UserToken("token", simpleDateFormat.format(Date(System.currentTimeMillis() + 3_600_000)))
        viewModel.onMenuEntryClicked(orders)
        assertEquals(MenuDestination.ORDERS, viewModel.clickedMenuEntryLiveData.value?.menuDestination)
        // Once signed in, the pushed entry is the very object clicked, not a rebuilt one.
        assertTrue(viewModel.clickedMenuEntryLiveData.value === orders)
    }
}
