/*
 * Supplies 0.0f in place of a null Float.
 */
package co.belvirex.app.utils.extensions

fun Float?.orZero() = this ?: 0.0f
