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
) : Serializable
