/*
 * Holds one gallery post as Gson reads it from Foursixty's JSON; FourSixtyResponse lists these.
 */
package co.belvirex.app.models.foursixty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A post of the Foursixty user gallery: its picture and the store products tagged on it.
 */
class FourSixtyModel {

    @SerializedName("main_image_url")
    @Expose
    var mainImageUrl: String? = null

    /**
     * Empty when the post tags no products.
     */
    @SerializedName("products")
    @Expose
    var products: List<FourSixtyProduct> = listOf()
}
