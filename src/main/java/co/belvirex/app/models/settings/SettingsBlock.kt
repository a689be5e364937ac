/*
 * Describes one configurable settings block. The @SerializedName fields map JSON keys such as
 * layout, title, media, action and countdown date, and "max-collections" keeps its hyphenated key.
 * The unannotated fields sit beside them and hold resolved or fetched data: Storefront collections
 * for the raw collection ids, countdown data, feed models, products and feature flags.
 * actionOption turns the raw action string into an ActionEnum on every read.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.models.foursixty.FourSixtyModel
import co.belvirex.app.utils.pokos.CountdownTimerData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront
import java.util.Date

class SettingsBlock {
    @SerializedName("columns")
    @Expose
    var columns: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * Storefront objects matching the ids in collections. The list starts empty and nothing in
     * this class fills it.
     */
    var collectionsObjects: List<Storefront.Collection> = listOf()

    @SerializedName("collections")
    @Expose
    var collections: List<Long>? = null

    @SerializedName("image_src")
    @Expose
    var imageSrc: String? = null

    @SerializedName("action")
    @Expose
    var action: String? = null

    @SerializedName("hex")
    @Expose
    var hex: String? = null

    @SerializedName("destination")
    @Expose
    var destination: String? = null

    @SerializedName("multiplier")
    @Expose
    var multiplier: Float? = null

    @SerializedName("countdownDate")
    @Expose
    var countdownDate: Date? = null

    var countdownTimerData: CountdownTimerData? = null

    @SerializedName("overlays")
    @Expose
    var overlays: Boolean? = null

    /**
     * Stays false when the key is absent, since the non-null default is kept.
     */
    @SerializedName("hideTitles")
    @Expose
    var hideTitles: Boolean = false

    @SerializedName("placeholder")
    @Expose
    var placeholder: String? = null

    @SerializedName("video_src")
    @Expose
    var videoSource: String? = null

    @SerializedName("max-collections")
    @Expose
    var maxCollections: Int? = null

    @SerializedName("itemCount")
    @Expose
    var itemCount: Int? = null

    @SerializedName("tall")
    @Expose
    var tall: Boolean? = null

    @SerializedName("productIds")
    @Expose
    var productIds: List<String> = listOf()

    /**
     * Defaults to true when the key is absent, unlike the other flags here, which default to false
     * or null.
     */
    @SerializedName("imageFill")
    @Expose
    var imageFill: Boolean = true

    var fourSixtyModels: List<FourSixtyModel> = listOf()
    /**
     * Unlike the neighbouring lists, this one is nullable and starts as null rather than empty.
     */
    var algoliaProducts: List<Storefront.Product>? = null
    var recentlyViewedProducts: List<ProductWithVariantId> = listOf()

    var isVendorEnabled: Boolean = false
    var webviewUrl: String? = null
    var showPhotoSearch: Boolean = false
    var showBarcodeScanner: Boolean = false

    /**
     * Gets the parsed ActionEnum from the action string.
     */
    val actionOption get() = ActionEnum.fromValue(action)
}
