/*
 * Gson-mapped wishlist that holds its entries under the JSON key items.
 */
package co.belvirex.app.models.wishlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Wishlist(@Expose @SerializedName("items") var items: List<WishItem>)
