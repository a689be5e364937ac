/*
 * partnerId is exposed as stored. The endpoint is kept privately as merchantEndpointValue and is
 * only ever handed out after resolveServiceUrl has run on it.
 */
package co.belvirex.app.models.swym

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.settings.integrations.resolveServiceUrl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of the Swym wishlist: the shop's Swym partner id and its merchant endpoint (a whole
 * URL, or a path under the "belvirex.services.url" setting).
 */
class SwymIntegration : Integration() {

    @SerializedName("partnerId")
    @Expose
    var partnerId: String? = null

    /**
     * Private, so callers cannot reach the raw value; Gson still fills it by reflection.
     */
    @SerializedName("merchantEndpoint")
    @Expose
    private var merchantEndpointValue: String? = null

    /**
     * Recomputed on every read, and null when the settings have no endpoint.
     */
    val merchantEndpoint: String?
        get() = merchantEndpointValue?.let { resolveServiceUrl(it) }
}
