package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Looper
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start through the launcher activity against the stand-in servers: the configuration from
 * parse-server, the shop from the Storefront stand-in, then the home screen is started.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun startsTheHomeScreenOnceTheConfigurationAndTheShopCame() {
        ShadowLog.stream = System.out
        System.setProperty(ConfigDataSource.PARSE_APPLICATION_ID, "belvirex-app")
        System.setProperty(ConfigDataSource.PARSE_CLIENT_KEY, "belvirex-client-key")
        System.setProperty(ConfigDataSource.PARSE_SERVER_URL, "http://127.0.0.1:${System.getenv("PARSE_PORT") ?: "1337"}/parse")
        StorefrontStandIn.connect()
        PreferencesHelper.setAppId("belvirexApp")
        PreferencesHelper.isFirstLaunch = false

        val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val started = awaitStarted(activity)

        assertNotNull("nothing started", started)
        assertEquals("co.belvirex.app.action.MAIN_ACTIVITY", started!!.action)
        assertEquals(
            "co.belvirex.app.main.main.MainActivity",
            activity.packageManager.resolveActivity(started, 0)?.activityInfo?.name
        )
    }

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
