/*
 * Runs a challenge page whose end is detected by URL. setupUrl reads the checkout's webUrl from
 * CheckoutRepository once and passes it, with the page URL, to the fragment through its arguments
 * bundle. The fragment checks each page start against that stored prefix. On a match it sets
 * RESULT_OK on its host and finishes it, so the outcome reaches the caller as the activity result.
 */
package co.belvirex.app.webview

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository

/**
 * The card's 3-D Secure challenge (AddressableActivities.CHECKOUT_CHALLENGE_ACTIVITY), which
 * ProcessingActivity starts with the payment's next action URL and a title: the challenge page in
 * a [CheckoutChallengeFragment], which closes the screen with RESULT_OK once the page comes back to
 * the checkout's web address (the challenge answered); the payment is then settled by the checkout.
 */
class CheckoutChallengeActivity : WebViewActivity() {

    /**
     * Replace leaves only this fragment in the container, and the headers given here are not
     * passed on to it.
     */
    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container, CheckoutChallengeFragment.newInstance(url, CheckoutRepository.getCheckout()?.webUrl)
        ).commit()
    }
}

/**
 * A [WebViewFragment] for the challenge page: a page started under the return URL (the checkout's
 * web address) ends the challenge.
 */
class CheckoutChallengeFragment : WebViewFragment() {

    override fun onPageStarted(url: String?) {
        val returnUrl = arguments?.getString(RETURN_URL_KEY)
        // When getCheckout() returns null there is no return URL, so no page matches and the
        // screen stays open. The test is a prefix match, so a started URL that adds a query string
        // after the return URL still counts.
        if (url != null && returnUrl != null && url.startsWith(returnUrl)) {
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        private const val RETURN_URL_KEY = "returnUrl"

        fun newInstance(url: String, returnUrl: String?): CheckoutChallengeFragment =
            CheckoutChallengeFragment().apply {
                arguments = Bundle().apply {
                    putString(URL_KEY, url)
                    putString(RETURN_URL_KEY, returnUrl)
                }
            }
    }
}
