package co.belvirex.app.models.foursixty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store product tagged in a Foursixty gallery post; [remoteId] is the product's raw Shopify id.
 */
class FourSixtyProduct {

    @SerializedName("remote_id")
    @Expose
    var remoteId: String? = null
}
