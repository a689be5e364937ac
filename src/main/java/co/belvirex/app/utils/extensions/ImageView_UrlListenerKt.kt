package co.belvirex.app.utils.extensions

import android.widget.ImageView

/**
 * Loads the image at [url] into this view, with no placeholder shown meanwhile, and calls
 * [listener] once the request ends, whether the image loaded or failed.
 */
fun ImageView.setUrlWithListenerNoPlaceholder(url: String, listener: () -> Unit) =
    setUrlWithListener(url, listener = listener)
