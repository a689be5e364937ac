/*
 * Holds a web view's state as LiveData for the fragment to observe. initialRequest posts either
 * the first page with its headers or a close event. onPageStarted and onPageFinished switch the
 * loading flag. isNormalWebRequest tells http and https links from the rest, and resolveIntent
 * turns a link into an intent posted for the observer to start.
 */
package co.belvirex.app.webview

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent

/**
 * The state of a [WebViewFragment]: the page to load with its headers, loading, and the links
 * that are not web pages (tel:, mailto:, intent:), which are handed to the app that opens them.
 */
class WebViewViewModel : ViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()

    val loadUrlWithHeadersLiveData = MutableLiveData<Pair<String, Map<String, String>>>()

    val intentLiveData = MutableLiveData<Intent>()

    val finishActivityLiveData = SingleLiveEvent<Unit>()

    /**
     * Loads [url] with [headers]; without a url there is nothing to show and the screen closes.
     */
    fun initialRequest(url: String?, headers: Map<String, String>) {
        // A null, empty or whitespace-only url posts the close event and leaves both loading and
        // the page unset.
        if (url.isNullOrBlank()) {
            finishActivityLiveData.call()
            return
        }

        // Loading is set before the page pair is posted, so its observers switch the indicator on
        // before the page request is handled.
        loadingLiveData.value = true
        loadUrlWithHeadersLiveData.value = Pair(url, headers)
    }

    /**
     * http and https links are loaded in the web view itself.
     */
    fun isNormalWebRequest(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme?.lowercase() }
        return scheme == "http" || scheme == "https"
    }

    /**
     * Builds the intent that opens [url] outside the web view: an intent: link's own intent, any
     * other link viewed by the app that handles its scheme.
     */
    fun resolveIntent(url: String?) {
        url ?: return

        val intent = if (url.startsWith(INTENT_SCHEME)) {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }

        intentLiveData.value = intent
    }

    fun onPageStarted() {
        loadingLiveData.value = true
    }

    fun onPageFinished() {
        loadingLiveData.value = false
    }

    private companion object {
        const val INTENT_SCHEME = "intent:"
    }
}
