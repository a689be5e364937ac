/*
 * Gson-mapped response that wraps an optional wishlist under the key wishlist.
 */
package co.belvirex.app.models.wishlist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WishlistResponse(@Expose @SerializedName("wishlist") val wishlist: Wishlist?)
