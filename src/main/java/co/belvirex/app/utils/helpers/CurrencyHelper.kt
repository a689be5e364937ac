package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.extensions.asCurrency
import java.math.BigDecimal

object CurrencyHelper {

    /** The amount as a price in the selected currency; null for no amount. */
    fun getAsCurrency(amount: BigDecimal?): String? = amount?.asCurrency()
}
