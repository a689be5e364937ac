/*
 * Holds the free-gift settings as Gson reads them from JSON, and decides from a subtotal whether a
 * cart earns the gift.
 */
package co.belvirex.app.utils.repositories.freegift

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The settings' free-gift offer ("freeGift"): the gift's raw variant id, joining the cart once the
 * other items' subtotal (in the cart's currency) reaches [minimumSubtotal], and the message shown
 * when it leaves the cart again.
 */
class FreeGiftOffer {

    /**
     * A missing field leaves the default of false, so the offer stays off unless the settings
     * switch it on.
     */
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("variantId")
    @Expose
    var variantId: String? = null

    /**
     * Kept as text and parsed only at check time, so a malformed value does not break reading the
     * settings.
     */
    @SerializedName("minimumSubtotal")
    @Expose
    var minimumSubtotal: String? = null

    @SerializedName("removedMessage")
    @Expose
    var removedMessage: String? = null

    /** Whether a cart whose other items come to [subtotal] gets the gift. */
    fun qualifies(subtotal: BigDecimal): Boolean {
        // A missing or unparsable minimum counts as zero, which lets any positive subtotal
        // qualify.
        val minimum = minimumSubtotal?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Example: with minimum "50", a subtotal of 49.99 fails and 50 passes; a zero subtotal (an
        // empty cart, or the gift alone) never qualifies.
        return subtotal.signum() > 0 && subtotal >= minimum
    }
}
