/*
 * Builds a Glide request for this view, attaches a listener that calls back on either outcome,
 * then adds the optional no-transform and cross-fade steps before loading.
 */
package co.belvirex.app.utils.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads [imageUrl] into this view and calls [listener] once the request ends, loaded or failed. A
 * shared image is loaded at its original size, so the shared element lands on the same picture;
 * [shouldCrossFade] fades the loaded image in.
 */
fun ImageView.setUrlWithListener(
    imageUrl: String,
    shouldCrossFade: Boolean = false,
    isSharedImage: Boolean = false,
    listener: () -> Unit
) {
    var request = Glide.with(this)
        .load(imageUrl)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still put the error drawable on the view; true would
                // mean the listener handled the failure itself.
                listener()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false here lets Glide set the image on the view; the listener only
                // reports.
                listener()
                return false
            }
        })
    if (isSharedImage) {
        // dontTransform skips Glide's scaling and cropping of the decoded image.
        request = request.dontTransform()
    }
    if (shouldCrossFade) {
        // Each builder step returns the request, so it is reassigned every time.
        request = request.transition(DrawableTransitionOptions.withCrossFade())
    }
    request.into(this)
}
