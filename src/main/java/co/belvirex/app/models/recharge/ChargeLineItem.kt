package co.belvirex.app.models.recharge

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One product of a Recharge charge: the subscription it comes from, what and how many.
 */
@Parcelize
data class ChargeLineItem(
    @Expose
    @SerializedName("subscription_id")
    var subscriptionId: Int? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("quantity")
    var quantity: Int? = null,
    @Expose
    @SerializedName("price")
    var price: String? = null
) : Parcelable
