/*
 * Shortens ContextCompat.getColor, which resolves the colour through this context's theme on every
 * API level.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getCompatColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)
