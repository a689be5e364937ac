/*
 * Callback that receives a web page's title, which may be null, for the receiver to show.
 */
package co.belvirex.app.webview.utils.listeners

/**
 * Told the title of the page a web view shows, e.g. to show it in the toolbar.
 */
interface UpdatePageTitleListener {
    fun updatePageTitle(title: String?)
}
