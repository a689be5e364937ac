/*
 * Holds a payment card's fields and derives its last four digits and an MM/YY expiry string.
 */
package co.belvirex.app.utils.pokos

class CreditCard(
    var expiryMonth: Int,
    var expiryYear: Int,
    var cvv: String,
    var cardNumber: String,
    var firstName: String? = null,
    var lastName: String? = null,
    var cardImage: Int? = null
) {

    val lastFourDigits: String
        /**
         * Renamed for the JVM, since the default getter name would clash with getLastFourDigits().
         */
        @JvmName("lastFourDigitsValue") get() = getLastFourDigits()

    fun getLastFourDigits(): String {
        return if (cardNumber.length > 4)
            cardNumber.substring(cardNumber.length - 4)
        else
            cardNumber
    }

    fun getExpiryDate(): String? {
        return try {
            val month = String.format("%02d", expiryMonth)
            // Month 3 and year 2027 give "03/27".
            val year = expiryYear.toString().takeLast(2)
            "$month/$year"
        } catch (e: Exception) {
            null
        }
    }
}
