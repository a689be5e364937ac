/*
 * Models a checkout discount as a closed set of kinds. Only code applications carry a code and
 * applicability; manual and script applications carry a title instead.
 */
package co.belvirex.app.models.checkout

import java.io.Serializable
import java.math.BigDecimal

/**
 * A discount applied to a checkout, by the kind of application behind it; value is the amount it
 * takes off.
 */
sealed class Discount(
    val value: BigDecimal?,
    val code: String? = null,
    val applicable: Boolean? = null
) : Serializable {

    /**
     * Passes the amount up as value, together with the code and the applicable flag.
     */
    class DiscountCodeApplication(code: String?, amount: BigDecimal?, applicable: Boolean?) :
        Discount(amount, code, applicable)

    class ManualDiscountApplication(val title: String?, amount: BigDecimal?) : Discount(amount)

    class ScriptDiscountApplication(val title: String?, amount: BigDecimal?) : Discount(amount)
}
