/*
 * Detects the end of the web checkout from page URLs and carries the request headers into the
 * fragment. newInstance stores the URL and a HeadersMap in the arguments bundle. onPageStarted
 * tests each started URL with isOrderPage and finishes the host with RESULT_OK on the first match.
 * HeadersMap writes its size, then each name and value in turn, and its CREATOR reads them back in
 * that same order.
 */
package co.belvirex.app.webview

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A [WebViewFragment] for the web checkout: when the page reaches the store's order page (the
 * checkout's thank-you page or the order's status page), the order is placed, and the screen
 * closes with RESULT_OK.
 */
class WebCheckoutFragment : WebViewFragment() {

    override fun onPageStarted(url: String?) {
        if (url != null && isOrderPage(url)) {
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {

        /**
         * Shopify's pages once an order is placed: `/checkouts/<token>/thank_you` and the order's
         * status page, `/orders/<token>` (also under `/<shop id>/orders/`).
         */
        fun isOrderPage(url: String): Boolean {
            val segments = Uri.parse(url).pathSegments
            // Example: /orders/abc gives segments [orders, abc], whose next-to-last is orders, so
            // it matches. /checkouts/t/thank_you matches on its last segment. A URL with no path
            // has no segments and matches neither test.
            return segments.lastOrNull() == "thank_you" || segments.dropLast(1).lastOrNull() == "orders"
        }

        fun newInstance(url: String, headers: HashMap<String, String>): WebCheckoutFragment =
            WebCheckoutFragment().apply {
                arguments = Bundle().apply {
                    putString(URL_KEY, url)
                    putParcelable(HEADERS_KEY, HeadersMap(headers))
                }
            }
    }
}

/**
 * The headers as the fragment's arguments carry them: a map that is Parcelable, which
 * WebViewFragment reads.
 */
private class HeadersMap(headers: Map<String, String>) : HashMap<String, String>(headers), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        forEach { (name, value) -> dest.writeString(name); dest.writeString(value) }
    }

    companion object CREATOR : Parcelable.Creator<HeadersMap> {
        override fun createFromParcel(source: Parcel): HeadersMap =
            HeadersMap((0 until source.readInt()).associate { source.readString().orEmpty() to source.readString().orEmpty() })

        override fun newArray(size: Int): Array<HeadersMap?> = arrayOfNulls(size)
    }
}
