/*
 * Runs SplashActivity end to end against local servers and checks what it starts. A plain launch
 * starts the home screen, and a shop product link or a Sailthru link starts it with product_handle
 * and, where given, variant_id. When the shop cannot be reached the splash shows a no-internet
 * toast and starts nothing. pointAtTheStandIns must run first in each test because it sets the
 * logging, the endpoints and the preferences the start reads. The unreachable-shop test repoints
 * the Storefront URL and reconnects in finally, so later tests reach the shop again.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.pointAtParse
import co.belvirex.app.utils.helpers.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The start through the launcher activity against the stand-in servers: the configuration from
 * parse-server, the shop from the Storefront stand-in, then the home screen is started.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun pointAtTheStandIns() {
        // Robolectric's log goes to standard output, so the start's log lines show up with the
        // test's output.
        ShadowLog.stream = System.out
        pointAtParse()
        StorefrontStandIn.connect()
        // isFirstLaunch false keeps onboarding out of the route, so the splash always heads for
        // the home screen.
        PreferencesHelper.setAppId("Tk3TeB4fH2")
        PreferencesHelper.isFirstLaunch = false
    }

    @Test
    fun startsTheHomeScreenOnceTheConfigurationAndTheShopCame() {
        pointAtTheStandIns()

        val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // awaitStarted pumps the main looper until the splash starts something or 30 seconds pass.
        val started = awaitStarted(activity)

        assertNotNull("nothing started", started)
        assertEquals("co.belvirex.app.action.MAIN_ACTIVITY", started!!.action)
        // The started intent carries only an action, so the manifest is asked which activity
        // handles it.
        assertEquals(
            "co.belvirex.app.main.main.MainActivity",
            activity.packageManager.resolveActivity(started, 0)?.activityInfo?.name
        )
    }

    @Test
    fun carriesADeepLinkedProductToTheHomeScreen() {
        pointAtTheStandIns()
        // The last path segment must come through as product_handle and the variant query value as
        // variant_id.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://belvirex-demo.myshopify.com/products/linen-shirt?variant=4242"))
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // The manifest's deep-link filter sends the shop's product links to the splash.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val started = awaitStarted(activity)

        assertEquals("co.belvirex.app.action.MAIN_ACTIVITY", started?.action)
        assertEquals("linen-shirt", started?.getStringExtra("product_handle"))
        assertEquals("4242", started?.getStringExtra("variant_id"))
    }

    /** A Sailthru link read at a cold start (before the configuration turns Sailthru on) opens its product. */
    @Test
    fun carriesASailthruLinkedProductToTheHomeScreen() {
        pointAtTheStandIns()
        // This app id replaces the one pointAtTheStandIns set, for this start only.
        PreferencesHelper.setAppId("belvirexSmileApp")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.shop.example/products/canvas-sneaker"))

        val started = awaitStarted(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get())

        assertEquals("canvas-sneaker", started?.getStringExtra("product_handle"))
    }

    @Test
    fun triesFourTimesThenSaysThereIsNoInternetWhenTheShopIsUnreachable() {
        pointAtTheStandIns()
        // A loopback port that takes connections and closes them at once: the shop never answers.
        val unused = ServerSocket(0)
        var attempts = 0
        val closer = thread(isDaemon = true) {
            // Each accepted connection is closed at once and counted; once the socket is closed
            // accept throws, runCatching swallows it and the loop ends.
            while (!unused.isClosed) runCatching { unused.accept().close(); attempts++ }
        }
        // The shop's requests are pointed at that port through the shopify.storefront.url
        // property.
        System.setProperty("shopify.storefront.url", "http://127.0.0.1:${unused.localPort}/api/graphql")
        try {
            val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
            val deadline = System.currentTimeMillis() + 60_000
            // Polls for up to 60 seconds for the first toast, which leaves room for every try
            // before the failure.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals(activity.getString(co.belvirex.app.R.string.no_internet), ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivity)
            // At least four connections show that the shop was tried four times before the splash
            // gave up.
            assertTrue("asked the shop $attempts times", attempts >= 4)
        } finally {
            unused.close()
            closer.join(1000)
            // Reconnecting after the port is closed leaves the shop reachable for the tests that
            // follow.
            StorefrontStandIn.connect()
        }
    }

    /**
     * Returns the first intent the splash starts, or null after timeoutMillis. Each round runs the
     * queued main-looper work, then sleeps 20 ms so background work can post its results.
     */
    private fun awaitStarted(activity: SplashActivity, timeoutMillis: Long = 30_000): Intent? {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
