package co.belvirex.app.models.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * A line of a checkout: the variant bought, how many, and the variant's unit price.
 */
data class LineItem(
    @SerializedName("title") val title: String?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("variant_id") val variantId: String?,
    @SerializedName("price") val price: BigDecimal?
) : Serializable
