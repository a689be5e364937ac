package co.belvirex.app.models.checkout

import java.io.Serializable

/**
 * A gift card applied to a checkout; maskedCode holds its last characters.
 */
data class GiftCard(
    val id: String,
    val amountUsed: Money?,
    val presentmentAmountUsed: Money?,
    val maskedCode: String?
) : Serializable {

    /** The code's last four characters (the masked code shows only those). */
    val lastCharacters: String?
        get() = maskedCode?.filter { it.isLetterOrDigit() }?.takeLast(4)?.takeIf { it.isNotEmpty() }
}
