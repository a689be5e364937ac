/*
 * Holds one page of gallery posts; results stays empty when the JSON has none.
 */
package co.belvirex.app.models.foursixty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the Foursixty gallery.
 */
class FourSixtyResponse {

    @SerializedName("results")
    @Expose
    var results: List<FourSixtyModel> = listOf()
}
