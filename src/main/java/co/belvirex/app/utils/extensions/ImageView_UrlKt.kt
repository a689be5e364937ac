/*
 * Loads an image URL into an ImageView with Glide, in two families: one shows a placeholder colour
 * while loading and on failure, the other shows nothing. The context and fragment overloads only
 * pick the Glide request manager for that owner and call the manager version; setImageScale sets
 * the scale type.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import co.belvirex.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads the image at [url] into this view through the owner's Glide requests (so the request ends
 * with the owner's lifecycle), showing the placeholder colour meanwhile and when there is no url.
 */
fun ImageView.setUrlWithOwner(glideManager: RequestManager, url: String?) {
    glideManager
        .load(url)
        .placeholder(R.color.soft_divider)
        .error(R.color.soft_divider)
        .into(this)
}

/**
 * [setUrlWithOwner] with the requests of the given context.
 */
fun ImageView.setUrlWithOwner(context: Context, url: String?) {
    setUrlWithOwner(Glide.with(context), url)
}

/**
 * Loads the image at [url] into this view through the owner's Glide requests, with nothing shown
 * until it arrives.
 */
fun ImageView.setUrlWithOwnerNoPlaceholder(glideManager: RequestManager, url: String?) {
    glideManager
        .load(url)
        .into(this)
}

/**
 * [setUrlWithOwnerNoPlaceholder] with the requests of the given context.
 */
fun ImageView.setUrlWithOwnerNoPlaceholder(context: Context, url: String?) {
    setUrlWithOwnerNoPlaceholder(Glide.with(context), url)
}

/**
 * [setUrlWithOwnerNoPlaceholder] with the requests of the given fragment.
 */
fun ImageView.setUrlWithOwnerNoPlaceholder(fragment: Fragment, url: String?) {
    // Glide.with(fragment) ties the load to the fragment's lifecycle rather than the whole
    // activity's.
    setUrlWithOwnerNoPlaceholder(Glide.with(fragment), url)
}

/**
 * Crops the image to fill the view when [fill] is true; otherwise fits the whole image inside it.
 */
fun ImageView.setImageScale(fill: Boolean? = false) {
    // Only an explicit true crops: false and null both fit, e.g. setImageScale(null) gives
    // FIT_CENTER.
    scaleType = if (fill == true) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
}
