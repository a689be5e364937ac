package co.belvirex.app.webview

/**
 * The web checkout (AddressableActivities.WEB_CHECKOUT_ACTIVITY): the checkout's web address,
 * loaded with the headers the caller gives (the customer's access token), in a
 * [WebCheckoutFragment], which closes the screen with RESULT_OK once the order is placed.
 */
class WebCheckoutActivity : WebViewActivity() {

    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container, WebCheckoutFragment.newInstance(url, headers)
        ).commit()
    }
}
