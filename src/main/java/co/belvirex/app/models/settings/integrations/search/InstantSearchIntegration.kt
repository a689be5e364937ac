/*
 * Gson reads storeId and domain from the settings, but baseUrl is not stored at all. Each read
 * asks IntegrationsValues.INSTANT_SEARCH for its URL and turns an empty or whitespace-only one
 * into null, so callers must handle a service with no address.
 */
package co.belvirex.app.models.settings.integrations.search

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.enums.IntegrationsValues
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of InstantSearch+: the store's id and domain there ([key] is its API key); its
 * service is under the "instant-search" integration's URL.
 */
class InstantSearchIntegration : Integration() {

    @SerializedName("storeId")
    @Expose
    var storeId: String? = null

    @SerializedName("domain")
    @Expose
    var domain: String? = null

    /** The service's base URL (the "belvirex.services.url" setting's instant-search route). */
    val baseUrl: String?
        get() = IntegrationsValues.INSTANT_SEARCH.url.takeIf { it.isNotBlank() }
}
