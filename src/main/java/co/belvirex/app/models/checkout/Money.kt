/*
 * Keeps a Storefront amount as text and converts it when read: to a BigDecimal each time, and from
 * that to a price string in the selected currency.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.utils.extensions.asCurrency
import java.io.Serializable
import java.math.BigDecimal

/**
 * An amount as the Storefront API writes it (decimal text) with its currency code.
 */
data class Money(
    val amount: String?,
    val currencyCode: String?
) : Serializable {

    /**
     * Null when there is no amount; text that is not a number throws NumberFormatException.
     */
    @get:JvmName("amountAsDecimalValue")
    val amountAsDecimal: BigDecimal?
        get() = amount?.let { BigDecimal(it) }

    /**
     * Java callers use this method. The property's getter is renamed by JvmName because otherwise
     * both would compile to getAmountAsDecimal and clash.
     */
    fun getAmountAsDecimal(): BigDecimal? = amountAsDecimal

    /** The amount as a price in the selected currency; null when there is no amount. */
    val amountAsCurrency: String?
        get() = amountAsDecimal?.asCurrency()
}
