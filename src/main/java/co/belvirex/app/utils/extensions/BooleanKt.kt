/*
 * Resolve a nullable flag to a default: orFalse turns null into false, orTrue into true.
 */
package co.belvirex.app.utils.extensions

fun Boolean?.orFalse() = this ?: false

fun Boolean?.orTrue() = this ?: true
