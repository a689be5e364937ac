package co.belvirex.app.analytics.managers

import android.content.Context

import co.belvirex.app.analytics.enums.AnalyticsEvents

/**
 * Every method except trackEvent has a no-op default body, so an implementation only overrides the
 * hooks it needs.
 */
internal interface AnalyticsManagerInterface {

    /**
     * App setup.
     *
     * @param context The app context
     * @param appId String indicating the app ID
     * @param appLauncherSource String indicating the app's launcher source. Ex: push notification
     */
    fun setup(context: Context, appId: String, appLauncherSource: String?) { /*no-op*/ }

    /**
     * Called to start the third-party service; it may run after setup has finished.
     */
    fun startIntegration(context: Context) { /*no-op*/ }

    fun setupLoggedInUser(userEmail: String, shopifyUserId: String) { /*no-op*/ }

    fun subscribeToBackInStock(variantId: String) { /*no-op*/ }

    fun clearUserData() { /*no-op*/ }

    /**
     * Parameters default to an empty map, so events with no payload can be tracked without extra
     * arguments.
     */
    fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any> = mapOf())


    fun updateAppLaunchSource(appLauncherSource: String?) { /*no-op*/ }

}
