/*
 * Amount helpers: a null default, a comparison, and a formatter that reads the selected currency
 * from MultiCurrencyRepository on each call.
 */
package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

/**
 * The amount as a price in the selected currency, in the format of a locale that uses it, e.g.
 * "$12.50" for 12.5 AUD and "€12,50" or "€12.50" for 12.5 EUR.
 */
fun BigDecimal.asCurrency(): String = MultiCurrencyRepository.getCurrentSelectedCurrency().let { code ->
    NumberFormat.getCurrencyInstance(MultiCurrencyRepository.getCurrencyCodeLocale(code)).apply {
        // Setting the currency after picking the locale makes the symbol and decimal places follow
        // the selected currency, not the locale's own.
        currency = Currency.getInstance(code)
    }.format(this)
}

/**
 * True when this amount is above [other], whatever their scales ("10.0" is not above "10").
 */
fun BigDecimal.isGreaterThan(other: BigDecimal): Boolean = compareTo(other) > 0
