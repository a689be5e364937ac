/*
 * Turns a payment description into a card by keeping its last four digits and matching brand words
 * to a drawable.
 */
package co.belvirex.app.models

import androidx.annotation.DrawableRes
import co.belvirex.app.R

/**
 * A wallet's card as Google Pay describes it ("Visa •••• 1234"): its last digits and its brand's
 * picture.
 */
class Card(
    val lastDigits: String,
    @DrawableRes val image: Int?
) {
    companion object {
        fun newCard(paymentDescription: String): Card {
            // "Visa •••• 1234" gives "1234", and a description with no digits gives an empty
            // string.
            val lastDigits = paymentDescription.filter { it.isDigit() }.takeLast(4)
            val image = when {
                // The first match wins, case-insensitively, so a description naming both visa and
                // amex gets the Visa image.
                paymentDescription.contains("visa", ignoreCase = true) -> R.drawable.visa
                paymentDescription.contains("master", ignoreCase = true) -> R.drawable.master_card
                paymentDescription.contains("amex", ignoreCase = true) ||
                        paymentDescription.contains("american", ignoreCase = true) -> R.drawable.amex
                else -> null
            }
            return Card(lastDigits, image)
        }
    }
}
