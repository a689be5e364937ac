package co.belvirex.app.utils.extensions

import java.math.BigDecimal

/**
 * True when the amount is zero, whatever its scale ("0.00" is zero).
 */
fun BigDecimal.isZero(): Boolean = compareTo(BigDecimal.ZERO) == 0
