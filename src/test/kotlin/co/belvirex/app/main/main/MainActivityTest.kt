/*
 * Drives the launch path under Robolectric. startHome points the app at parse and connects
 * StorefrontStandIn, marks the launch as a returning one, and runs SplashActivity until it starts
 * its next screen. It then builds MainActivity from that intent. The helpers pump the main looper
 * (await, layOut, tap) and walk the view tree by displayed text, so tests find views by what they
 * show rather than by id. Each test starts from an empty cart and leaves the currency at AUD,
 * because both outlast a single test.
 */
package co.belvirex.app.main.main

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.PaymentType
import com.shopify.buy3.Storefront
import co.belvirex.app.account.modules.AccountFragment
import co.belvirex.app.cart.modules.cart.CartFragment
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.main.R
import co.belvirex.app.main.dashboard.DashboardFragment
import co.belvirex.app.modules.splash.SplashActivity
import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.pointAtParse
import co.belvirex.app.storeLocator.modules.StoreLocatorFragment
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The home screen as the app opens it: the start (SplashActivity against parse-server and the
 * Storefront stand-in), then MainActivity with what the start hands on.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Read on every use, so it always gives the application Robolectric set up for the running
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** An empty cart, whatever an earlier test left in it: the abandoned cart dialog shows once a launch. */
    @Before
    fun emptyCart() {
        // Runs before each test, so every launch starts with a count of zero and no abandoned-cart
        // dialog unless a test stores items itself.
        PreferencesHelper.initPreference(app)
        CartRepository.clear()
    }

    /**
     * Puts the currency back to AUD after each test, so a switch to EUR does not leave later
     * launches showing euro prices.
     */
    @After
    fun shopCurrency() = MultiCurrencyRepository.updateSelectedCurrency("AUD")

    /** Runs the main looper until [condition] holds. */
    private fun <T> await(timeoutMillis: Long = 30_000, condition: () -> T?): T {
        // Polls rather than blocks. Each round drains the main looper so posted work and LiveData
        // updates run, then returns the first non-null value of condition. Otherwise it sleeps 20
        // ms so background answers can arrive. Once past the deadline, check throws
        // IllegalStateException naming the timeout, which is 30 000 ms by default.
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            condition()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not in $timeoutMillis ms" }
            Thread.sleep(20)
        }
    }

    /** What the splash starts, from [launch]. */
    private fun splash(launch: Intent = Intent(Intent.ACTION_MAIN)): Intent {
        // The splash's startup work does not finish inside setup(), so the intent it starts is
        // awaited from the shadow's list of started activities rather than read at once.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        return await { shadowOf(splash).nextStartedActivity }
    }

    /** The start from [launch], then the home screen with what the splash hands on. */
    private fun startHome(launch: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        // The order matters: the backends are set before the splash runs, and isFirstLaunch is
        // cleared so the launch runs as a returning one.
        pointAtParse()
        StorefrontStandIn.connect()
        PreferencesHelper.initPreference(app)
        PreferencesHelper.isFirstLaunch = false
        // MainActivity is built from the exact intent the splash started, so whatever the splash
        // hands on reaches it, such as a product link or a reload flag.
        return Robolectric.buildActivity(MainActivity::class.java, splash(launch)).setup().get()
    }

    /** The home tab's list, once its products show with their prices. */
    private fun MainActivity.homeList(): RecyclerView = await {
        // The list counts as ready only when it exists, has adapter items and, after a forced
        // layout, shows text with a digit, a separator and two digits, such as 79.95 or 79,95.
        // That is when prices have arrived, not just block titles.
        window.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            ?.also { it.layOut() }?.takeIf { list -> list.texts().any { Regex("\\d[.,]\\d\\d").containsMatchIn(it) } }
    }

    private fun View.layOut() {
        // Measures at an exact 1080 by 20000 px. The tall height lets the RecyclerView bind far
        // more rows than a screen would, so texts() sees them. The idle call then runs any work
        // posted during layout.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects non-blank texts depth-first in child order, so a TextView showing only spaces adds
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Matches the whole text exactly, so "AU" does not match "AUD". Matches come back in
     * depth-first order.
     */
    private fun View.findAll(text: String): List<View> = when {
        this is TextView && this.text.toString() == text -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findAll(text) }
        else -> emptyList()
    }

    private fun View.find(text: String): View? = findAll(text).firstOrNull()

    /** The nearest view, from [view] up, that takes a tap; null when none does. */
    private fun tappable(view: View): View? {
        var target: View? = view
        // Climbs from a label to its clickable row. The climb ends with null when it reaches a
        // parent that is not a View, such as the view root.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        return target
    }

    /** Taps the first view showing [text] that takes a tap. */
    private fun View.tap(text: String) {
        // firstNotNullOf throws NoSuchElementException when no view with this text has a tappable
        // ancestor. Idling afterwards lets the click's posted work run.
        findAll(text).firstNotNullOf { tappable(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call takes one intent off the shadow's queue, so successive calls see successive
     * launches.
     */
    private fun MainActivity.started(): Intent = await { shadowOf(this).nextStartedActivity }

    /**
     * Builds the app's own action string. For package p, action("CART_ACTIVITY") gives
     * "p.action.CART_ACTIVITY".
     */
    private fun action(name: String) = "${app.packageName}.action.$name"

    @Test
    fun showsEachBlockOfTheConfigurationFilledFromTheStore() {
        val list = startHome().homeList()

        val types = BelvirexConfiguration.app!!.settings!!.blocks!!.map { it.type }
        // Each configured block, but the recently viewed one, which a first run has nothing for.
        assertEquals(types.size - 1, list.adapter!!.itemCount)
        // The assertion message is the whole text list, so a failure shows what the list actually
        // showed.
        assertTrue(list.texts().toString(), list.texts().containsAll(listOf(
            "New Arrivals", "Linen Relaxed Shirt", "$79.95 - $84.95", "Sale", "Leather Tote Bag", "Tops", "Summer sale ends in"
        )))
    }

    @Test
    fun aProductOpensItsPageAndACollectionItsScreen() {
        val home = startHome()
        val list = home.homeList()

        // Each tap is followed by started(), which takes that tap's intent off the queue before
        // the next tap, so each intent is matched to its own tap.
        list.tap("Merino Crew Knit")
        val product = home.started()
        assertEquals(action("PRODUCT_DETAILS_ACTIVITY"), product.action)

        list.tap("New Arrivals")
        assertEquals(action("COLLECTION_ACTIVITY"), home.started().action)
    }

    @Test
    fun theDrawerListsTheMenuAndEachEntryShowsItsScreen() {
        val home = startHome()
        // The drawer list is laid out by hand so its rows exist to be read and tapped.
        val menu = home.window.decorView.findViewById<RecyclerView>(R.id.menuRecyclerView).apply { layOut() }
        val titles = BelvirexConfiguration.app!!.settings!!.menu!!.map { it.title!! }
        assertTrue(menu.texts().toString(), menu.texts().containsAll(titles))

        // A tap either starts an activity, whose action is returned, or swaps the fragment in the
        // container, whose class is returned. A started intent is checked first and consumed, so
        // it cannot be mistaken for the next entry's result.
        fun shown(title: String): Any {
            menu.tap(title)
            return shadowOf(home).nextStartedActivity?.action
                ?: home.supportFragmentManager.findFragmentById(co.belvirex.app.main.R.id.container)!!.javaClass
        }
        assertEquals(CollectionListFragment::class.java, shown("Shop"))
        assertEquals(CartFragment::class.java, shown("Cart"))
        assertEquals(AccountFragment::class.java, shown("My Account"))
        assertEquals(NotificationsFragment::class.java, shown("Notifications"))
        // Orders and favourites need a signed-in customer: the account screen asks for one.
        assertEquals(AccountFragment::class.java, shown("My Orders"))
        assertEquals(StoreLocatorFragment::class.java, shown("Our Stores"))
        assertEquals(DashboardFragment::class.java, shown("Home"))
        assertEquals(action("COLLECTION_ACTIVITY"), shown("New Arrivals"))
        assertEquals(action("WEBVIEW_ACTIVITY"), shown("About Us"))
        // This entry starts a plain ACTION_VIEW intent rather than one of the app's own actions.
        assertEquals(Intent.ACTION_VIEW, shown("Get the App"))
    }

    @Test
    fun anotherAppInTheMenuRestartsTheAppAsThatApp() {
        val home = startHome()
        val menu = home.window.decorView.findViewById<RecyclerView>(R.id.menuRecyclerView).apply { layOut() }
        // The app switcher is found through the text "AU" it shows for the current app, then by
        // climbing to its enclosing Spinner.
        val apps = menu.find("AU")!!.let { var v: View = it; while (v !is Spinner) v = v.parent as View; v }

        // A tap on the drop-down's second app.
        apps.adapter.getDropDownView(1, null, apps).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Choosing another app stores its id, finishes the home screen and starts the splash
        // afresh.
        assertEquals("belvirexEuApp", PreferencesHelper.getAppId())
        val restart = home.started()
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertTrue(home.isFinishing)
        // Running the splash from the restart intent loads the newly stored app's configuration,
        // whose title differs from the first app's.
        splash(restart)
        assertEquals("Belvirex EU", BelvirexConfiguration.app?.title)
    }

    @Test
    fun aConfirmedCurrencyReloadsTheAppWithPricesInIt() {
        val home = startHome()
        val menu = home.window.decorView.findViewById<RecyclerView>(R.id.menuRecyclerView).apply { layOut() }
        val currencies = menu.find("AUD")!!.let { var v: View = it; while (v !is Spinner) v = v.parent as View; v }

        // EUR is picked by its index in the available currencies, so the test does not depend on
        // the drop-down's order.
        currencies.adapter.getDropDownView(MultiCurrencyRepository.availableCurrencies.indexOf("EUR"), null, currencies).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking a currency only asks: the confirmation dialog must be accepted before anything
        // reloads.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val reload = home.started()
        // The reload intent carries isAppReloadingCurrencyChanged = true. Passing it through the
        // splash again gives a home screen whose prices start with the euro sign and none with the
        // dollar sign.
        assertTrue(reload.getBooleanExtra("isAppReloadingCurrencyChanged", false))
        val reloaded = Robolectric.buildActivity(MainActivity::class.java, splash(reload)).setup().get()
        val texts = reloaded.homeList().texts()
        assertTrue(texts.toString(), texts.any { it.startsWith("€") } && texts.none { it.startsWith("$") })
    }

    @Test
    fun aCartLeftFromAnEarlierRunIsCountedOnTheIconAndRecalled() {
        // Two of variant 40012 and one of 40021 are stored as an earlier run would leave them, so
        // the icon should read 2 + 1 = 3.
        PreferencesHelper.cartItems = mapOf(RawIdHelper.toVariantId("40012") to 2, RawIdHelper.toVariantId("40021") to 1)

        val home = startHome()

        val count = home.findViewById<TextView>(co.belvirex.app.R.id.productsCount)
        // The icon starts at "0", so the wait is for any other value before comparing.
        assertEquals("3", await { count.text.toString().takeIf { it != "0" } })
        // The abandoned cart dialog (the settings turn it on), which opens the cart.
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(app.getString(co.belvirex.app.R.string.abandoned_cart_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        // Accepting the dialog opens the cart screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(action("CART_ACTIVITY"), home.started().action)
    }

    @Test
    fun aCheckoutLeftFromAnEarlierRunIsRecalled() {
        StorefrontStandIn.connect()
        // A real checkout is created through the data sources for the knit's first variant in AUD.
        // Only its id and payment type are then stored, as an earlier run would leave them. answer
        // serves as both the success and the failure callback, so the cast fails the test if an
        // error came back.
        val knit = awaitMain<Any> { answer ->
            ShopifyProductsDataSource.findProductByHandle("merino-crew-knit", null, answer, answer)
        } as Storefront.Product
        val checkout = awaitMain<Any> { answer ->
            CheckoutDataSource.createCheckout(listOf(CartItem(knit, knit.variants.edges[0].node)), "AUD", null, answer, answer)
        } as Checkout
        PreferencesHelper.localCheckout = LocalCheckout(checkout.id, PaymentType.WEB_CHECKOUT)

        val home = startHome()

        // The abandoned checkout dialog (the settings turn it on, and it wins over the cart's), which opens the checkout.
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(app.getString(co.belvirex.app.R.string.abandoned_checkout_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(action("CHECKOUT_ACTIVITY"), home.started().action)
        // The checkout screen goes on with that checkout, not a new one.
        assertEquals(checkout.id, CheckoutRepository.getCheckout()?.id)
    }

    @Test
    fun aProductLinkOpensTheProductAndANotificationTheScreenItNames() {
        // The link carries the handle in its path and the variant as a query parameter. Both must
        // survive the splash and reach the product screen as extras.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://belvirex-demo.myshopify.com/products/merino-crew-knit?variant=4242"))
        val product = startHome(link).started()
        assertTrue(product.action!!.endsWith("PRODUCT_DETAILS_ACTIVITY"))
        assertEquals("merino-crew-knit", product.getStringExtra("product_handle"))
        assertEquals("4242", product.getStringExtra("variant_id"))

        // A collectionId extra on a plain launch, as a notification would bring, opens the
        // collection screen.
        val notification = Intent(Intent.ACTION_MAIN).putExtra("collectionId", "302")
        assertEquals(action("COLLECTION_ACTIVITY"), startHome(notification).started().action)
    }

    @Test
    fun theFirstOfTheIntentsDataOpensItsScreen() {
        // Runs once to load the configuration. The MainActivity builds below skip the splash and
        // read their extras directly.
        startHome()
        // Builds a fresh MainActivity with the given string extras and returns what it started, or
        // null when it started nothing.
        fun opened(vararg extras: Pair<String, String>): Intent? {
            val intent = Intent(app, MainActivity::class.java).apply { extras.forEach { (key, value) -> putExtra(key, value) } }
            val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(home).nextStartedActivity
        }

        // The rows show precedence. A product handle wins over a collection and showCart, and a
        // blank handle falls through to the collection. A product id wins over a collection id,
        // and a url wins over showCart. showCart opens the cart for "TRUE" in any case but not for
        // "yes".
        assertEquals("linen-relaxed-shirt", opened("product_handle" to "linen-relaxed-shirt", "collectionHandle" to "tops", "showCart" to "true")?.getStringExtra("product_handle"))
        assertEquals("tops", opened("product_handle" to " ", "collectionHandle" to "tops")?.getStringExtra("collectionHandle"))
        assertEquals("7001", opened("product_id" to "7001", "collection_id" to "302")?.getStringExtra("product_id"))
        assertEquals(action("WEBVIEW_ACTIVITY"), opened("url" to "https://belvirex-demo.myshopify.com/pages/about", "showCart" to "true")?.action)
        assertEquals(action("CART_ACTIVITY"), opened("showCart" to "TRUE")?.action)
        assertNull(opened("showCart" to "yes"))
    }
}
