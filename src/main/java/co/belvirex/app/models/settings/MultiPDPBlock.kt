/*
 * Holds a named set of product page blocks from the settings.
 */
package co.belvirex.app.models.settings

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A set of product page blocks in the settings: each block a JSON object with its "type" and that
 * type's keys (read by PDPRawBlockMapper).
 */
class MultiPDPBlock {
    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Kept as raw JsonObject so each block's keys can differ by type; null when the settings give
     * no blocks.
     */
    @SerializedName("blocks")
    @Expose
    var blocks: List<JsonObject>? = null
}
