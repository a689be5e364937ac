/*
 * Gives a nullable Long a zero default: null becomes 0L.
 */
package co.belvirex.app.utils.extensions

fun Long?.orZero() = this ?: 0L
