/*
 * Both fields fall back when they are read, not when they are parsed. A value from the constructor
 * or from Gson always wins, and only a null one is replaced.
 */
package co.belvirex.app.models.settings.integrations.search

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.enums.IntegrationsValues

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of Spot search: its endpoint (the integrations' Spot service when the settings
 * name none) and the domain Spot knows the shop by (the base fields' domain when none).
 */
class SpotIntegration(endpoint: String? = null, domain: String? = null) : Integration() {

    /**
     * An empty Spot URL also gives null, so callers see null when neither the settings nor the
     * Spot service supply an endpoint.
     */
    @SerializedName("endpoint")
    @Expose
    var endpoint: String? = endpoint
        get() = field ?: IntegrationsValues.SPOT.url.takeIf { it.isNotEmpty() }

    /**
     * Null when the field, baseIntegrationFields and its domain are all missing.
     */
    @SerializedName("domain")
    @Expose
    var domain: String? = domain
        get() = field ?: baseIntegrationFields?.domain
}
