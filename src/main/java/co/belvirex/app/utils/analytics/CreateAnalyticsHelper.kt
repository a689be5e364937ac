package co.belvirex.app.utils.analytics

/**
 * A fresh analytics helper with the current app id, for the adapters and screens that log clicks.
 */
fun createAnalyticsHelper(): AnalyticsInterface = AnalyticsHelper.newInstance()
