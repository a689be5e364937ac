/*
 * Holds one notification read from JSON through Gson, whose @SerializedName keys (title, message,
 * cart, attachment, live and so on) map onto differently named properties. Storefront product,
 * collection and variant objects are attached separately, because they carry no Gson annotations.
 * From this data the class derives a display timestamp and an image URL.
 */
package co.belvirex.app.notifications.model

import android.content.Context

import co.belvirex.app.utils.extensions.elapsedDays
import co.belvirex.app.utils.extensions.elapsedTime
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.toDateTime
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import co.belvirex.app.utils.extensions.shopify.getImagesUrls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Notification(
    @SerializedName("title")
    @Expose
    var headline: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null,
    @SerializedName("productId")
    @Expose
    var productId: String? = null,
    @SerializedName("collectionId")
    @Expose
    var collectionId: String? = null,
    @SerializedName("variantId")
    @Expose
    var variantId: String? = null,
    @SerializedName("cart")
    @Expose
    val showCartOnClick: Boolean = false,
    @SerializedName("attachment")
    @Expose
    var imageUrl: String? = null,
    @SerializedName("createdAt")
    @Expose
    var createdAt: Date? = null,
    @SerializedName("live")
    @Expose
    var isLive: Boolean? = null
) {
    /**
     * Declared in the class body, so these three stay out of the data-class equals, hashCode, copy
     * and toString; NotificationsFragment.onNotificationClicked chooses its screen by which of
     * them is non-null.
     */
    var product: Storefront.Product? = null
    var collection: Storefront.Collection? = null
    var variant: Storefront.ProductVariant? = null

    fun getFormattedElapsedTime(context: Context): String? =
        createdAt?.toDateTime()?.let { dateTime ->
            try {
                // A null day count becomes 0, so the relative text is used; 15 days gives the MMM
                // d, yyyy form, while exactly 14 still gives the relative text.
                val elapsedDays = dateTime.elapsedDays().orZero()

                if (elapsedDays > 14) {
                    // Locale.US keeps the month abbreviations in English whatever the device
                    // locale is.
                    SimpleDateFormat(
                        "MMM d, yyyy",
                        Locale.US
                    ).format(dateTime.toDate())
                } else {
                    // Show the time elapsed since creation
                    dateTime.elapsedTime(context)
                }
            } catch (e: Exception) {
                // Any exception from conversion or formatting gives null, the same result as a
                // missing createdAt.
                null
            }
        }

    /**
     * Returns null only when every source in the chain below is null or has no first image.
     */
    fun getProductImageUrl(): String? =
        // Prefer the provided imageUrl, then the product, the variant's product and the collection's first product
        imageUrl
            ?: product?.getImagesUrls()?.firstOrNull()
            ?: variant?.product?.getImagesUrls()?.firstOrNull()
            ?: collection?.getProductsItems()?.firstOrNull()?.getImagesUrls()?.firstOrNull()
}
