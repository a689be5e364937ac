/*
 * Tints drawables and images from hex colour strings, and sets text colour from a colour resource.
 */
package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Tints the drawable with the hex colour (e.g. "#FFFFFF"); an unreadable colour leaves it as is.
 */
fun Drawable.setColor(hexColor: String) {
    // SRC_IN keeps the drawable's shape and replaces its colours with the tint.
    hexColor.asColor?.let { setColorFilter(it, PorterDuff.Mode.SRC_IN) }
}

/**
 * Tints the image with the hex colour (e.g. "#FFFFFF"); an unreadable colour leaves it as is.
 */
fun ImageView.setColor(hexColor: String) {
    // asColor returns null for unreadable input, so the image's current filter stays.
    hexColor.asColor?.let { setColorFilter(it, PorterDuff.Mode.SRC_IN) }
}

/**
 * Sets the text colour from a colour resource.
 */
fun TextView.setTextResourceColor(@ColorRes colorRes: Int) {
    // ContextCompat resolves the resource against the view's current theme.
    setTextColor(ContextCompat.getColor(context, colorRes))
}
