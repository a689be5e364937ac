/*
 * Parses colour strings into colour ints, returning null instead of throwing.
 */
package co.belvirex.app.utils.extensions

import android.graphics.Color

/**
 * The colour of a hex string such as "#B5542D" (or "#AARRGGBB"), or null when it is not one.
 */
@get:JvmName("asColorValue")
val String.asColor: Int?
    get() = try {
        // Trimming lets padded input such as " #B5542D " parse. parseColor also accepts its
        // built-in colour names.
        Color.parseColor(trim())
    } catch (e: IllegalArgumentException) {
        // Both exception types are caught, so any malformed input gives null.
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }

/**
 * [asColor] as a function, for call chains.
 */
fun String.getAsColor(): Int? = asColor

/**
 * The colour of a "#RRGGBB" string with the given hex alpha put in front, e.g. "70" on "#B5542D"
 * gives "#70B5542D"; null when the string is not a six-digit hex colour.
 */
fun String.asTransparentColor(opacity: String): Int? {
    val rgb = trim().removePrefix("#")
    // "#AARRGGBB" and three-digit forms fail here, so alpha is never added to a colour that
    // already has one.
    if (rgb.length != 6) return null
    return "#$opacity$rgb".asColor
}
