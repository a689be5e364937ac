/*
 * Null-safe defaults for Double values, plus currency text produced through BigDecimal.
 */
package co.belvirex.app.utils.extensions

val Double.asCurrency
    get() = toBigDecimal().asCurrency()

fun Double?.orZero() = this ?: 0.0

fun Double?.orElse(elseValue: Double) = this ?: elseValue
