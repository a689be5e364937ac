/*
 * Builds the web screens from the intents AddressableActivities produces and drives their WebView
 * callbacks by hand through Robolectric shadows. The page test checks the loaded URL, the toolbar
 * title taken from the extra, and that title being replaced by the page's own. The checkout test
 * creates a checkout and opens it with a customer-token header. It follows the served page's "Pay
 * now" link over HTTP without following the redirect, and passes the redirect target to
 * onPageStarted. The screen must then finish with RESULT_OK, and the checkout fetched afresh must
 * hold an order id. isOrderPage is also checked directly on sample URLs.
 */
package co.belvirex.app.webview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.newCheckout
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Web pages (a menu entry's, a block's) with their title in the toolbar, and the web checkout back to the app with the order. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Turns an addressable screen into an explicit intent: the action-only intent is resolved, its
     * component is set, and each extra is put as a String or else cast to Serializable, so any
     * other value type fails here.
     */
    private fun intent(screen: AddressableActivities, vararg extras: Pair<String, Any>): Intent {
        val intent = screen.getIntentFor(ApplicationProvider.getApplicationContext<android.content.Context>().packageName)
        // The manifest's filter resolves the action to the screen.
        val resolved = ApplicationProvider.getApplicationContext<android.content.Context>().packageManager.resolveActivity(intent, 0)!!
        intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
        extras.forEach { (key, value) -> if (value is String) intent.putExtra(key, value) else intent.putExtra(key, value as java.io.Serializable) }
        return intent
    }

    private fun webView(activity: Activity): WebView {
        // Idles the main looper first, so that work posted during setup has run before the view is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.webView)
    }

    @Test
    fun showsThePageWithItsTitleInTheToolbar() {
        val url = "https://belvirex-demo.myshopify.com/pages/about"
        val activity = Robolectric.buildActivity(WebViewActivity::class.java,
            intent(AddressableActivities.WEBVIEW_ACTIVITY, "url" to url, "title" to "About Us", "showPageTitle" to true)).setup().get()
        val webView = webView(activity)

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("About Us", activity.supportActionBar?.title)
        // Calls onReceivedTitle as the page would; with showPageTitle true, the toolbar switches
        // to the page's title.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Our story")
        assertEquals("Our story", activity.supportActionBar?.title)
    }

    @Test
    fun checksOutOnTheWebUntilTheOrderPage() {
        startWithCart()
        val checkout = newCheckout()
        val url = checkout.webUrl!!
        // HashMap is Serializable, so the headers travel through the Serializable branch of the
        // helper.
        val headers = hashMapOf("X-Shopify-Customer-Access-Token" to "token-1")
        val intent = intent(AddressableActivities.WEB_CHECKOUT_ACTIVITY, "url" to url, "headers" to headers)
        // The action must resolve to WebCheckoutActivity through the manifest.
        assertEquals(WebCheckoutActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WebCheckoutActivity::class.java, intent).setup().get()
        val webView = webView(activity)

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(headers, shadowOf(webView).lastAdditionalHttpHeaders)
        // The checkout's own pages keep the screen open; the order's page closes it with the order placed.
        shadowOf(webView).webViewClient.onPageStarted(webView, "$url/shipping", null)
        assertFalse(activity.isFinishing)
        // The stand-in's page: its "Pay now" link places the order and redirects to the order's page.
        val pay = Regex("href=\"([^\"]+)\">Pay now").find(URL(url).readText())!!.groupValues[1]
        // The href is resolved against the checkout URL, and redirects are not followed, so the
        // 302 and its Location header can be read and handed to the web view.
        val answer = (URL(URL(url), pay).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, answer.responseCode)
        shadowOf(webView).webViewClient.onPageStarted(webView, answer.getHeaderField("Location"), null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A fresh fetch with a non-null orderId shows that the order exists on the server, not
        // only that the screen closed.
        assertNotNull((awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(checkout.id, { done(it) }, { done(it) }) } as Checkout).orderId)
    }

    @Test
    fun orderPages() {
        // Thank-you pages under a checkout, and /orders/<id> paths with or without a leading
        // segment, count as order pages; a bare checkout page and the account's order list do not.
        assertTrue(WebCheckoutFragment.isOrderPage("https://belvirex-demo.myshopify.com/checkouts/abc/thank_you"))
        assertTrue(WebCheckoutFragment.isOrderPage("https://belvirex-demo.myshopify.com/orders/9f8e7d"))
        assertTrue(WebCheckoutFragment.isOrderPage("https://belvirex-demo.myshopify.com/5566/orders/9f8e7d"))
        assertFalse(WebCheckoutFragment.isOrderPage("https://belvirex-demo.myshopify.com/checkouts/abc"))
        assertFalse(WebCheckoutFragment.isOrderPage("https://belvirex-demo.myshopify.com/account/orders"))
    }
}
