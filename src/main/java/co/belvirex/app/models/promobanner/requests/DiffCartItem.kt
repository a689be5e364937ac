/*
 * Builds the promo engine's view of one cart line from a CartItem. SerializedName fixes the JSON
 * keys the engine receives.
 */
package co.belvirex.app.models.promobanner.requests

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import com.google.gson.annotations.SerializedName

/**
 * A cart line as the promo engine reads it: raw product and variant ids, count, unit price and
 * the product's tags.
 */
data class DiffCartItem(
    @SerializedName("productId") val productId: Long,
    @SerializedName("variantId") val variantId: Long,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("tags") val tags: List<String>
) {
    companion object {
        /**
         * Both ids come from rawIdHelper and are turned into Long. The price is the CartItem's
         * getPrice() as a Double. Tags fall back to an empty list when the product has none, so
         * the request always carries a list.
         */
        fun fromCartItem(cartItem: CartItem, rawIdHelper: RawIdHelperInterface) = DiffCartItem(
            productId = rawIdHelper.rawId(cartItem.product).toLong(),
            variantId = rawIdHelper.rawId(cartItem.variant).toLong(),
            quantity = cartItem.count,
            price = cartItem.getPrice().toDouble(),
            tags = cartItem.product.tags.orEmpty()
        )
    }
}
