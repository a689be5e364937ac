package co.belvirex.app.models.recharge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A customer's Recharge subscription to one product, with its upcoming charges.
 */
data class Subscription(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("customer_id")
    var customerId: Int? = null,
    @Expose
    @SerializedName("address_id")
    var addressId: Int? = null,
    @Expose
    @SerializedName("shopify_product_id")
    var shopifyProductId: String? = null,
    @Expose
    @SerializedName("product_title")
    var productTitle: String? = null,
    @Expose
    @SerializedName("status")
    var status: String? = null,
    /** The product's image, from the rechargeable products (see [updateImageUrl]). */
    var imageUrl: String? = null,
    var charges: List<Charge> = listOf()
) {

    /**
     * Takes the image of the rechargeable product this subscription is to; unchanged when that
     * product is not among [products] or has no image.
     */
    fun updateImageUrl(products: List<RechargeProduct>) {
        products.find { it.id == shopifyProductId }?.image?.original?.let { imageUrl = it }
    }
}
