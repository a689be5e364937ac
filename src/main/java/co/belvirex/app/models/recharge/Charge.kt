/*
 * Holds one recharge charge as decoded from JSON by Gson, with each property bound to its
 * snake_case key through @SerializedName. Every property is mutable, and all but lineItems are
 * nullable and default to null, so absent keys leave them unset. Parcelable support lets a whole
 * charge move between Android components. The only behaviour is turning the raw scheduledAt text
 * into a display string.
 */
package co.belvirex.app.models.recharge

import android.os.Parcelable
import co.belvirex.app.utils.enums.recharge.ChargeStatus
import co.belvirex.app.utils.enums.recharge.ChargeType
import co.belvirex.app.utils.extensions.rechargeToUserFriendlyDateFormat
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the primary constructor's properties, so
 * any property added there must be a type Parcelize can write, and that includes ChargeLineItem
 * inside the list.
 */
@Parcelize
data class Charge(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("address_id")
    var addressId: Int? = null,
    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null,
    @Expose
    @SerializedName("customer_hash")
    var customerHash: String? = null,
    @Expose
    @SerializedName("customer_id")
    var customerId: Int? = null,
    @Expose
    @SerializedName("email")
    var email: String? = null,
    @Expose
    @SerializedName("first_name")
    var firstName: String? = null,
    @Expose
    @SerializedName("has_uncommited_changes")
    var hasUncommitedChanges: Boolean? = null,
    @Expose
    @SerializedName("last_name")
    var lastName: String? = null,
    @Expose
    @SerializedName("line_items")
    var lineItems: List<ChargeLineItem> = listOf(),
    @Expose
    @SerializedName("note")
    var note: String? = null,
    @Expose
    @SerializedName("processor_name")
    var processorName: String? = null,
    @Expose
    @SerializedName("scheduled_at")
    var scheduledAt: String? = null,
    @Expose
    @SerializedName("shipments_count")
    var shipmentsCount: Int? = null,
    @Expose
    @SerializedName("shopify_order_id")
    var shopifyOrderID: String? = null,
    @Expose
    @SerializedName("status")
    var status: ChargeStatus? = null,
    @Expose
    @SerializedName("subtotal_price")
    var subtotal: String? = null,
    @Expose
    @SerializedName("tags")
    var tags: String? = null,
    @Expose
    @SerializedName("tax_lines")
    var taxLines: Int? = null,
    @Expose
    @SerializedName("total_discounts")
    var totalDiscounts: String? = null,
    @Expose
    @SerializedName("total_line_items_price")
    var totalLineItemsPrice: String? = null,
    @Expose
    @SerializedName("total_price")
    var totalPrice: String? = null,
    @Expose
    @SerializedName("total_tax")
    var totalTax: Int? = null,
    @Expose
    @SerializedName("transaction_id")
    var transactionID: String? = null,
    @Expose
    @SerializedName("type")
    var type: ChargeType? = null,
    @Expose
    @SerializedName("updated_at")
    var updatedAt: String? = null
) : Parcelable {

    // The safe call returns null when scheduledAt is absent. Otherwise the extension function does
    // all the parsing and formatting.
    fun userFriendlyScheduledDate(): String? {
        return scheduledAt?.rechargeToUserFriendlyDateFormat()
    }
}
