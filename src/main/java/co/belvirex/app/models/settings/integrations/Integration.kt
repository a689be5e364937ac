/*
 * Holds the fields that all configured third-party services share. Groups specific to one service
 * are nested as objects of their own, and subclasses such as AlgoliaIntegration add their own
 * fields. Every field can be absent: strings and nested groups read as null.
 */
package co.belvirex.app.models.settings.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A third-party service configured in the settings; its "name" picks the subclass it is read as.
 */
open class Integration {

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * False unless the settings turn the service on, so an entry without this key counts as off.
     */
    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    /** The service's key or token, for the integrations that need one. */
    @SerializedName("key")
    @Expose
    var key: String? = null

    /** The fields every integration may carry, e.g. the domain the service knows the shop by. */
    @SerializedName("baseIntegrationFields")
    @Expose
    var baseIntegrationFields: BaseIntegrationFields? = null

    /** TrustSpot's own fields: the merchant id its reviews are read under. */
    @SerializedName("trustSpotFields")
    @Expose
    var trustSpotFields: TrustSpotFields? = null

    /** A loyalty programme's banner picture, over the person's balance. */
    @SerializedName("customerBannerUrl")
    @Expose
    var customerBannerUrl: String? = null

    /** A loyalty programme's information page. */
    @SerializedName("infoUrl")
    @Expose
    var infoUrl: String? = null
}

/**
 * A nested object of fields common to all services; null when the entry has none.
 */
class BaseIntegrationFields {

    /** The shop's domain at the service, e.g. for the product links it is sent. */
    @SerializedName("domain")
    @Expose
    var domain: String? = null
}

/**
 * A nested object that only TrustSpot entries carry; null for every other service.
 */
class TrustSpotFields {

    /** The merchant id at TrustSpot. */
    @SerializedName("mid")
    @Expose
    var mid: String? = null
}
