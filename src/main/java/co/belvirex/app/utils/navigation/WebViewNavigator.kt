/*
 * Opens the web view screen with url, title and the page-title flag as extras; a null url or title
 * is still put on the intent.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.app.utils.enums.AddressableActivities

/**
 * Object to handle navigation to webview
 */
object WebViewNavigator {

    fun openWebViewActivity(context: Context, title: String?, url: String?, showPageTitle: Boolean) {
        AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(context.packageName).apply {
            putExtra("url", url)
            putExtra("title", title)
            putExtra("showPageTitle", showPageTitle)
        }.also { context.startActivity(it) }
    }
}
