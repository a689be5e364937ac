package co.belvirex.app.utils.extensions

import java.math.BigDecimal
import java.text.NumberFormat

fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

/**
 * The amount as a price in the device locale's currency format, e.g. "$12.50" for 12.5 in en-US.
 */
fun BigDecimal.asCurrency(): String = NumberFormat.getCurrencyInstance().format(this)

/**
 * True when this amount is above [other], whatever their scales ("10.0" is not above "10").
 */
fun BigDecimal.isGreaterThan(other: BigDecimal): Boolean = compareTo(other) > 0
