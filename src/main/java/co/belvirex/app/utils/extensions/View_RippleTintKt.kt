package co.belvirex.app.utils.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.annotation.ColorInt

/**
 * Gives the ripple of the view's background (when it has one) the colour.
 */
fun View.updateRippleTint(@ColorInt color: Int) {
    (background as? RippleDrawable)?.setColor(ColorStateList.valueOf(color))
}
