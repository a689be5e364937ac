/*
 * Sizes views from the current display width in pixels, which each member reads again from the
 * WindowManager's default display metrics. Some setters replace the view's layoutParams with new
 * ones, while others change the params the view already has. The members that change existing
 * params need params of a matching type to be set first. setAspectRatio instead changes the ratio
 * of ConstraintLayout params and skips any other kind.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.DimensionHelper

var View.multiplier: Float
    get() = TODO("Not implemented")
    set(value) {
        val display = (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        this.layoutParams.width = width
        // Height is the width divided by the multiplier; e.g. 1080 px wide with 1.5 gives 720 px.
        this.layoutParams.height = (width / value).toInt()
    }

var View.widthPercentage: Int
    get() = TODO("Not implemented")
    set(value) {
        val windowManager = (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // Integer math on the percentage; e.g. 1080 * 50 / 100 = 540 px.
        val width = (metrics.widthPixels) * value / 100

        // New centered Toolbar params replace any existing ones, with the height wrapping content.
        val params = Toolbar.LayoutParams(width, Toolbar.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER

        this.layoutParams = params
    }

var View.constraintPercentage: Int
    get() = TODO("Not implemented")
    set(value) {
        val windowManager = (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val width = (metrics.widthPixels) * value / 100

        // The cast throws unless the view already has RelativeLayout params; only their width
        // changes.
        val params = (this.layoutParams as RelativeLayout.LayoutParams)
        params.width = width

        this.layoutParams = params
    }

fun View.setWidthAsHalf(padding: Float = 4.0f) {
    val paddingPixel = context.let {
        DimensionHelper.convertDpToPixel(padding, it)
    }

    val display = (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val displayMetrics = DisplayMetrics()
    display.getMetrics(displayMetrics)
    // Half the screen minus the padding in pixels; e.g. 1080 px wide with 8 px padding gives 532
    // px.
    val width = (displayMetrics.widthPixels / 2 - paddingPixel).toInt()
    this.layoutParams = ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT)
}

fun View.setAspectRatio(aspectRatio: String? = null) {
    (this.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        // The square-image theme option overrides any ratio passed in; the "H," prefix makes
        // height the dimension derived from the ratio.
        it.dimensionRatio = if (BelvirexConfiguration.themeOptions?.squareImages.orFalse()) {
            "H,1:1"
        } else {
            aspectRatio ?: "H,2:3"
        }

        this.requestLayout()
    }
}

val View.screenWidth: Int
    get() {
        val windowManager = (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        // Full display width in pixels, read fresh on every access.
        return outMetrics.widthPixels
    }
