package co.belvirex.app.models.swym

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** An item to add to or delete from a Swym list. */
data class SwymListItemRequest(
    @SerializedName("empi") val productId: Long,
    @SerializedName("epi") val variantId: Long,
    @SerializedName("du") val productUrl: String
)

/** The items as the JSON array text that Swym's list updates take. */
fun List<SwymListItemRequest>.toJsonArray(): String = Gson().toJson(this)
