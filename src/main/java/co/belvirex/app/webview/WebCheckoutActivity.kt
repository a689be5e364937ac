/*
 * Starts the web checkout fragment in the container. It prefers the headers map that the launching
 * intent carries under "headers" and falls back to the map the base class passed in.
 */
package co.belvirex.app.webview

/**
 * The web checkout (AddressableActivities.WEB_CHECKOUT_ACTIVITY): the checkout's web address,
 * loaded with the headers the caller gives (the customer's access token), in a
 * [WebCheckoutFragment], which closes the screen with RESULT_OK once the order is placed.
 */
class WebCheckoutActivity : WebViewActivity() {

    /**
     * The caller puts the headers as a HashMap (a Serializable extra), which WebViewActivity's
     * Parcelable read does not give back; they are read here as the caller put them.
     */
    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        @Suppress("UNCHECKED_CAST")
        val headers = (intent.getSerializableExtra("headers") as? HashMap<String, String>) ?: headers
        supportFragmentManager.beginTransaction().replace(
            R.id.container, WebCheckoutFragment.newInstance(url, headers)
        ).commit()
    }
}
