/*
 * Turns an incoming Intent's data URI into fields saying whether it points to a product or
 * collection page, along with handles, a variant and a validated URL. All of the work happens once
 * in the constructor. When the intent is a VIEW action on https with the Sailthru link host, the
 * URI is first passed to Sailthru's handler, and nothing is parsed if that returns null. Without
 * intent data, every field keeps its default.
 */
package co.belvirex.app.utils.helpers

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.sailthru.Sailthru

class DeepLinkHelper(intent: Intent) {

    var url: String? = null

    var isProduct: Boolean = false

    var isCollection: Boolean = false

    var isValidUrl: Boolean = false

    var productHandle: String? = null

    var productVariant: String? = null

    var collectionHandle: String? = null

    init {
        intent.data?.let {  uri ->
            val uriToUse = if (isSailthruLinkIntent(intent)) {
                Sailthru.getInstance()?.handleSailthruLink(uri)
            } else {
                uri
            }
            uriToUse?.let { handleUri(it) }
        }
    }

    private fun handleUri(uri: Uri) {
        // For "/products/shirt" the split gives ["", "products", "shirt"], so index 1 is
        // "products" and productHandle is "shirt". The last segment is taken whatever the link
        // type.
        val segments = uri.path?.split("/")  ?: emptyList()
        productHandle = segments.lastOrNull()
        productVariant = uri.getQueryParameter("variant")

        // Index 3 matches longer paths such as "/a/b/products/shirt".
        isProduct = segments.getOrNull(1)?.equals("products")?.orFalse().orFalse() || segments.getOrNull(3)?.equals("products")?.orFalse().orFalse()

        isCollection = segments.getOrNull(1)?.equals("collections")?.orFalse().orFalse()
        // This is set from the second path segment even when the link is not a collection, for
        // example "sale" from "/collections/sale".
        collectionHandle = segments.getOrNull(2)

        val uriString = uri.toString()
        // url and isValidUrl change only when URLUtil accepts the full URI string.
        if (URLUtil.isValidUrl(uri.toString())) {
            isValidUrl = true
            url = uriString
        }
    }

    private fun isSailthruLinkIntent(intent: Intent): Boolean {
        val isIntentViewAction = intent.action == Intent.ACTION_VIEW
        val isValidScheme = intent.scheme != null && intent.scheme.equals("https")
        val isValidHost = !intent.data?.host.isNullOrBlank() && intent.data?.host.equals("link.shop.example")

        return isIntentViewAction && isValidScheme && isValidHost
    }
}
