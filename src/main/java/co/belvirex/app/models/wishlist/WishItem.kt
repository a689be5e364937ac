/*
 * Gson-mapped wishlist entry that names a product variant by its product and variant ids, with an
 * optional handle.
 */
package co.belvirex.app.models.wishlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WishItem(@Expose @SerializedName("handle") val handle: String?,
                    @Expose @SerializedName("product_id") val productId: String,
                    @Expose @SerializedName("variant_id") val variantId: String)
