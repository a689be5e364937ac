package co.belvirex.app.models.swym

import co.belvirex.app.models.wishlist.WishItem
import com.google.gson.annotations.SerializedName

/** One of the customer's Swym lists, by its id. */
data class SwymList(
    @SerializedName("lid") val listId: String
)

/** A Swym list with its items. */
data class SwymListContents(
    @SerializedName("lid") val listId: String? = null,
    @SerializedName("items") val items: List<SwymListItem> = emptyList()
)

/** An item of a Swym list: raw product id, raw variant id and the product's page. */
data class SwymListItem(
    @SerializedName("empi") val productId: Long,
    @SerializedName("epi") val variantId: Long,
    @SerializedName("du") val productUrl: String?
) {
    /** The wishlist's item; the handle is the last part of the product page's path. */
    fun toWishItem() = WishItem(
        productUrl?.substringBefore('?')?.trimEnd('/')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() },
        productId.toString(),
        variantId.toString()
    )
}
