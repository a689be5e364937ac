/*
 * Gives 0 for a missing number, e.g. null.orZero() is 0 and 5.orZero() is 5.
 */
package co.belvirex.app.utils.extensions

fun Int?.orZero() = this ?: 0
