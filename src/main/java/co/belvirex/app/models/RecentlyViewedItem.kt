/*
 * Records a viewed product id with its view time, and builds a Shopify product global id from it.
 */
package co.belvirex.app.models

import co.belvirex.app.utils.extensions.asBase64

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecentlyViewedItem(
        @Expose
        @SerializedName("product_id")
        val productId: String?,
        @Expose
        @SerializedName("time_viewed")
        val timeViewed: Long
) {
    val fullProductId: String
        get() = "gid://shopify/Product/$productId".asBase64()
}
