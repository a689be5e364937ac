/*
 * Holds a product tag as Gson reads it from Foursixty's JSON. Any field is null when the JSON
 * leaves it out.
 */
package co.belvirex.app.models.foursixty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store product tagged in a Foursixty gallery post; [remoteId] is the product's raw Shopify id,
 * [x] and [y] the tag's place as fractions of the post picture's width and height.
 */
class FourSixtyProduct {

    @SerializedName("remote_id")
    @Expose
    var remoteId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * The price as text, not parsed or formatted here.
     */
    @SerializedName("price")
    @Expose
    var price: String? = null

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

    /**
     * Null when the JSON gives no place for the tag.
     */
    @SerializedName("x")
    @Expose
    var x: Float? = null

    @SerializedName("y")
    @Expose
    var y: Float? = null
}
