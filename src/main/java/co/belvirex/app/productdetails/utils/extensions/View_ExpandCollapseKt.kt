/*
 * Animates a view's height by rewriting its layout params and requesting a layout on every frame.
 * Expand first measures the height to reach; collapse starts from the current measured height.
 * Both end by restoring WRAP_CONTENT, so later content changes resize the view normally.
 */
package co.belvirex.app.productdetails.utils.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Shows this view by growing its height from zero to its measured height over [duration] ms.
 */
fun View.expandAnimation(duration: Long) {
    // Measuring at the parent's width gives the height that wrapped content will actually take.
    // Before the parent is laid out its width is 0, so the width is left unspecified.
    val parentWidth = (parent as? View)?.width ?: 0
    val widthSpec = if (parentWidth > 0) {
        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
    } else {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = measuredHeight

    // Set to zero before the view becomes visible, so it never shows at full size on the first
    // frame.
    layoutParams.height = 0
    visibility = View.VISIBLE
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // The last frame hands back to WRAP_CONTENT. Before that, with targetHeight 300 and
            // interpolatedTime 0.5, the height is 150.
            layoutParams.height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (targetHeight * interpolatedTime).toInt()
            }
            requestLayout()
        }

        override fun willChangeBounds() = true
    }
    animation.duration = duration
    startAnimation(animation)
}

/**
 * Hides this view by shrinking its height to zero over [duration] ms, then making it gone.
 */
fun View.collapseAnimation(duration: Long) {
    // Read once at the start. A view that was never measured has 0 here and stays at zero height
    // until it becomes gone.
    val initialHeight = measuredHeight
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                // Made gone on the last frame, and the height is reset so that a later expand
                // measures from scratch.
                visibility = View.GONE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            }
            requestLayout()
        }

        override fun willChangeBounds() = true
    }
    animation.duration = duration
    startAnimation(animation)
}
