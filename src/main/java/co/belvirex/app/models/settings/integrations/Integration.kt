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

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    /** The service's key or token, for the integrations that need one. */
    @SerializedName("key")
    @Expose
    var key: String? = null
}
