/*
 * Gson fills dummyProductId and the fields map from the settings JSON. getFieldAsString is the
 * only reader of the map, and it rewrites only the "url" entry, through resolveServiceUrl; every
 * other entry comes back exactly as stored.
 */
package co.belvirex.app.models.settings.integrations.promoengine

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.resolveServiceUrl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of the promotions engine: the product whose metafield holds the promotion labels,
 * and the engine's fields ("url": its service, a path under the "belvirex.services.url" setting
 * or a whole URL).
 */
class PromoEngineIntegration : Integration() {

    @SerializedName("dummyProductId")
    @Expose
    var dummyProductId: String? = null

    @SerializedName("fields")
    @Expose
    var fields: Map<String, String>? = null

    /**
     * Null when the map or the key is absent, and resolveServiceUrl then never runs; it runs only
     * for a present "url" value.
     */
    fun getFieldAsString(name: String): String? =
        fields?.get(name)?.let { if (name == "url") resolveServiceUrl(it) else it }
}
