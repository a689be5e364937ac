/*
 * Forwards setup, start, the user id and events to the AppsFlyer singleton. Setup must run first,
 * since trackEvent needs the context it stores.
 */
package co.belvirex.app.analytics.managers

import android.content.Context

import co.belvirex.app.analytics.enums.AnalyticsEvents

import com.appsflyer.AppsFlyerLib

/**
 * Sends the events to AppsFlyer under their titles, with their parameters as strings. Events are
 * dropped until setup has run.
 */
internal class AppsFlyerManager(
    private val devKey: String
) : AnalyticsManagerInterface {

    private val appsFlyer: AppsFlyerLib
        get() = AppsFlyerLib.getInstance()

    /**
     * Set by setup; the application context, so that no Activity is kept.
     */
    private var context: Context? = null

    override fun setup(context: Context, appId: String, appLauncherSource: String?) {
        this.context = context.applicationContext
        appsFlyer.init(devKey, context.applicationContext)
    }

    override fun startIntegration(context: Context) {
        appsFlyer.start(context.applicationContext)
    }

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        // Only the id is passed on.
        appsFlyer.setCustomerUserId(shopifyUserId)
    }

    override fun clearUserData() {
        // Null clears the id set at login.
        appsFlyer.setCustomerUserId(null)
    }

    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        val context = context ?: return
        // Each value is sent as its toString, so 2 and "2" arrive the same.
        appsFlyer.logEvent(context, event.title, parameters.mapValues { it.value.toString() })
    }
}
