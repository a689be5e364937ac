/*
 * Gson-mapped body for a wishlist request with product and variant ids, the handle and the ctk
 * value.
 */
package co.belvirex.app.models.wishlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WishlistRequestBody(
    @Expose @SerializedName("customer_id") val customerId: String?,
    @Expose @SerializedName("product_id") val productId: String,
    @Expose @SerializedName("variant_id") val variantId: String,
    @Expose @SerializedName("handle") val handle: String,
    @Expose @SerializedName("ctk") val simplisticUrlCtkParam: String
)
