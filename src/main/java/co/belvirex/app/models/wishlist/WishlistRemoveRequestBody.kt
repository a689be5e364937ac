/*
 * Gson-mapped body for removing from a wishlist, with a customer id, a nullable variant id and the
 * ctk value.
 */
package co.belvirex.app.models.wishlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WishlistRemoveRequestBody(
        @Expose @SerializedName("customer_id") val customerId: String,
        @Expose @SerializedName("variant_id") val variantId: String?,
        @Expose @SerializedName("ctk") val simplisticUrlCtkParam: String
)
