/*
 * Test helpers that point the app at local servers and then wait on its asynchronous callbacks
 * under Robolectric. `connect` and `pointAtParse` only write system properties and app
 * configuration. `startWithTheSeedsApp` calls them in order, starts Parse, and replaces the app
 * configuration with the one fetched from Parse. `awaitMain` and `awaitValue` repeatedly idle the
 * main looper, because callbacks posted there run only when the looper is idled.
 */
package co.belvirex.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.models.app.App
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.storefront.StorefrontServer

/** The app set up as at start, against the Storefront stand-in server on loopback (the Storefront and the integrations' services). */
object StorefrontStandIn {
    /**
     * Lazy, so the server starts on first use and is then shared by every test in the JVM, since
     * this is an object.
     */
    val server: StorefrontServer by lazy { StorefrontServer.start(0) }

    /**
     * The URL properties are written before the client is set up, so `setupClient` can see them.
     */
    fun connect() {
        System.setProperty("shopify.storefront.url", server.url())
        System.setProperty("belvirex.services.url", server.servicesUrl())
        System.setProperty("belvirex.klaviyo.url", server.servicesUrl() + "/klaviyo/")
        BelvirexConfiguration.setApp(App(
            "belvirex-storefront-token", "belvirex-demo", null, null, null, null, "Belvirex", true, emptyList(), null)
        )
        ShopifyHelper.setupClient(ApplicationProvider.getApplicationContext<Context>())
    }
}

/** Points the app's Parse settings at stubs/parse's server on loopback (PARSE_PORT, else 1337). */
fun pointAtParse() {
    System.setProperty(ConfigDataSource.PARSE_APPLICATION_ID, "belvirex-app")
    System.setProperty(ConfigDataSource.PARSE_CLIENT_KEY, "belvirex-client-key")
    System.setProperty(ConfigDataSource.PARSE_SERVER_URL, "http://127.0.0.1:${System.getenv("PARSE_PORT") ?: "1337"}/parse")
}

/**
 * The configuration as the start loads it: the build's own app (the seed's `Tk3TeB4fH2`) from
 * parse-server, the shop's Storefront on the stand-in.
 */
fun startWithTheSeedsApp() {
    pointAtParse()
    // Preferences are initialised before `connect` and before the repository is built, because
    // both run against them.
    PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
    StorefrontStandIn.connect()
    val repository = ParseStartUpRepository(ApplicationProvider.getApplicationContext())
    repository.initializeParse(ConfigDataSource.getParseApplicationId(), ConfigDataSource.getParseServer())
    // This replaces the App set by `connect` with the one parse-server returns for that id. It
    // blocks until the fetch finishes.
    BelvirexConfiguration.setApp(runBlocking { repository.fetchApplication("Tk3TeB4fH2") })
}

/** Starts a request whose answer is posted to the main looper, and runs that looper until it comes. */
fun <T> awaitMain(timeoutMillis: Long = 30_000, start: (answer: (T) -> Unit) -> Unit): T {
    // A list rather than a single var, so the lambda can add to it. Only the first answer is
    // returned; any later ones are ignored.
    val answers = mutableListOf<T>()
    start { answers.add(it) }
    val deadline = System.currentTimeMillis() + timeoutMillis
    // If `start` answers synchronously, the loop body never runs and no idle happens.
    while (answers.isEmpty()) {
        // The deadline is checked before each idle, so the wait ends with an
        // `IllegalStateException` once the timeout passes.
        check(System.currentTimeMillis() < deadline) { "no answer in $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return answers.first()
}

/** Runs the main looper until [check] gives a value. */
fun <T> awaitValue(timeoutMillis: Long = 30_000, check: () -> T?): T {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // The main looper is idled before `check` runs, and the deadline is tested after it. So at
        // least one check always happens, even with a timeout of 0.
        shadowOf(Looper.getMainLooper()).idle()
        check()?.let { return it }
        // Written as `kotlin.check` because the parameter `check` shadows the library function.
        kotlin.check(System.currentTimeMillis() < deadline) { "nothing in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}
