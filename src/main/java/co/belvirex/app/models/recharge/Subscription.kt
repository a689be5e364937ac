/*
 * Holds a Recharge subscription as Gson reads it, parcelled by Parcelize. The queued and skipped
 * charges are worked out on every read from charges. Only charges with that status whose line
 * items name this subscription's id are kept, and the one with the earliest scheduledAt is taken.
 * scheduledAt is compared as text, so it orders by time only when the strings share one sortable
 * format, and a missing date sorts first. imageUrl has no SerializedName or Expose; updateImageUrl
 * fills it from the rechargeable products.
 */
package co.belvirex.app.models.recharge

import android.os.Parcelable
import co.belvirex.app.utils.enums.recharge.ChargeStatus
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A customer's Recharge subscription to one product, with its upcoming charges.
 */
@Parcelize
data class Subscription(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("customer_id")
    var customerId: Int? = null,
    @Expose
    @SerializedName("address_id")
    var addressId: Int? = null,
    @Expose
    @SerializedName("shopify_product_id")
    var shopifyProductId: String? = null,
    @Expose
    @SerializedName("product_title")
    var productTitle: String? = null,
    @Expose
    @SerializedName("status")
    var status: SubscriptionStatus? = null,
    /** The price of one item. */
    @Expose
    @SerializedName("price")
    var price: Double? = null,
    @Expose
    @SerializedName("quantity")
    var quantity: Int? = null,
    @Expose
    @SerializedName("next_charge_scheduled_at")
    var nextChargeScheduledAt: String? = null,
    @Expose
    @SerializedName("order_interval_unit")
    var orderIntervalUnit: RechargeOrderIntervalUnit? = null,
    /** Every how many units an order is sent. */
    @Expose
    @SerializedName("order_interval_frequency")
    var orderIntervalFrequency: Int? = null,
    /** Every how many units the customer is charged. */
    @Expose
    @SerializedName("charge_interval_frequency")
    var chargeIntervalFrequency: Int? = null,
    /** The product's image, from the rechargeable products (see [updateImageUrl]). */
    var imageUrl: String? = null,
    @Expose
    @SerializedName("charges")
    var charges: List<Charge> = listOf()
) : Parcelable {

    /** The next charge of this subscription that is still to be made. */
    val queuedCharge: Charge?
        get() = chargeWithStatus(ChargeStatus.QUEUED)

    /** The next charge of this subscription that the customer skipped. */
    val skippedCharge: Charge?
        get() = chargeWithStatus(ChargeStatus.SKIPPED)

    /**
     * The earliest charge with [status] that has a line item of this subscription (charges hold a
     * line item per subscription charged).
     */
    private fun chargeWithStatus(status: ChargeStatus): Charge? = charges
        .filter { charge -> charge.status == status && charge.lineItems.any { it.subscriptionId == id } }
        .minByOrNull { it.scheduledAt.orEmpty() }

    /**
     * Takes the image of the rechargeable product this subscription is to; unchanged when that
     * product is not among [products] or has no image.
     */
    fun updateImageUrl(products: List<RechargeProduct>) {
        // Compares ids as text and takes the first matching product. An existing imageUrl is kept
        // when there is no match or no image.
        products.find { it.id == shopifyProductId }?.image?.original?.let { imageUrl = it }
    }
}
