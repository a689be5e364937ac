/*
 * Drives a card payment that the store answers with a challenge page, from ProcessingActivity to
 * CheckoutChallengeActivity and back. CheckoutTestSupport sets up a cart and a checkout ready to
 * pay, and ProcessingActivity launches the challenge for a result. The test then fetches the
 * challenge page over HTTP and follows its Authenticate or Cancel link with redirects turned off.
 * On a pass, the redirect URL goes to the web view client and the result to the processing screen;
 * the test checks the completed title and an order id on the stored checkout. On a cancel, it
 * checks the failure dialog and that no order id is stored.
 */
package co.belvirex.app.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.idle
import co.belvirex.app.checkout.CheckoutTestSupport.readyToPay
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.checkout.modules.processing.ProcessingActivity
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** A card that the stand-in store challenges (3-D Secure): the challenge page, passed, back to the app with the order. */
@RunWith(RobolectricTestRunner::class)
class CheckoutChallengeActivityTest {

    @Test
    fun passesTheChallengeAndGetsTheOrder() {
        startWithCart()
        // `ready` supplies the checkout id and webUrl used in the checks further down.
        val ready = readyToPay(cardNumber = "4000000000003220")
        val controller = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup()
        // Processing is asynchronous, so this polls until the screen has asked for an activity for
        // result.
        waitUntil { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(1063, started.requestCode)
        // Turned while the challenge is up, the screen is made again without a second challenge.
        val processing = controller.recreate().get()
        idle()
        assertNull(shadowOf(processing).peekNextStartedActivityForResult())
        // The manifest's filter resolves the action to the challenge screen.
        val resolved = ApplicationProvider.getApplicationContext<android.content.Context>().packageManager.resolveActivity(started.intent, 0)!!
        assertEquals(CheckoutChallengeActivity::class.java.name, resolved.activityInfo.name)
        // A copy of the intent is used so the original stays intact for receiveResult below.
        val challenge = Robolectric.buildActivity(CheckoutChallengeActivity::class.java, Intent(started.intent)).setup().get()
        idle()
        val webView = challenge.findViewById<WebView>(R.id.webView)
        val challengeUrl = started.intent.getStringExtra("url")!!
        assertEquals(challengeUrl, shadowOf(webView).lastLoadedUrl)
        assertEquals("Card authentication", challenge.supportActionBar?.title)

        // The page as the web view gets it: its "Authenticate" link redirects back to the checkout.
        val page = URL(challengeUrl).readText()
        // The href of the Authenticate link is taken from the page and resolved against the
        // challenge URL, since it may be relative.
        val pass = Regex("href=\"([^\"]+)\">Authenticate").find(page)!!.groupValues[1]
        val answer = (URL(URL(challengeUrl), pass).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, answer.responseCode)
        val back = answer.getHeaderField("Location")
        assertTrue(back, back.startsWith(ready.webUrl!!))
        // The redirect back to the checkout's web URL is handed to the web view client as a page
        // start. The activity treats it as a pass, finishing with RESULT_OK.
        shadowOf(webView).webViewClient.onPageStarted(webView, back, null)
        assertTrue(challenge.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(challenge).resultCode)
        // Robolectric does not deliver the challenge's result by itself, so it is handed to the
        // processing screen here.
        shadowOf(processing).receiveResult(started.intent, Activity.RESULT_OK, null)

        waitUntil { texts(processing).contains(processing.getString(co.belvirex.app.R.string.checkout_completed_title)) }
        // fetchCheckout's success and failure both reach `done`; an error result fails the cast to
        // Checkout.
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(ready.id, { done(it) }, { done(it) }) } as Checkout
        assertNotNull(stored.orderId)
    }

    /** Cancelling on the challenge page fails the payment: the store's message, and no order. */
    @Test
    fun aFailedChallengeShowsTheStoresMessage() {
        startWithCart()
        val ready = readyToPay(cardNumber = "4000000000003220")
        val processing = Robolectric.buildActivity(ProcessingActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        waitUntil { shadowOf(processing).peekNextStartedActivityForResult() != null }
        val challengeUrl = shadowOf(processing).nextStartedActivityForResult.intent.getStringExtra("url")!!
        // No result is handed back in this test; it waits only until the store's failure message
        // is shown in a dialog.
        val cancel = Regex("href=\"([^\"]+)\">Cancel").find(URL(challengeUrl).readText())!!.groupValues[1]
        val answer = (URL(URL(challengeUrl), cancel).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, answer.responseCode)

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Card authentication failed.", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(ready.id, { done(it) }, { done(it) }) } as Checkout
        assertNull(stored.orderId)
    }
}
