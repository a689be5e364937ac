/*
 * Tints a TextView's compound drawables with a parsed colour string.
 */
package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView

/**
 * Tints this text view's compound drawables with [color] (a colour string such as "#FF0000"); an
 * unparsable colour leaves them as they are.
 */
fun TextView.setDrawableColor(color: String) {
    val colorInt = color.getAsColor() ?: return
    (compoundDrawablesRelative + compoundDrawables).filterNotNull().forEach {
        // mutate gives each drawable its own state, so the filter does not spread to other views
        // that share the drawable.
        it.mutate().colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
    }
}
