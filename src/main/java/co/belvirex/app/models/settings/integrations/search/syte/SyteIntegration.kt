package co.belvirex.app.models.settings.integrations.search.syte

import co.belvirex.app.models.settings.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The settings of Syte photo search.
 */
class SyteIntegration : Integration() {

    /** The image shown on the photo search screen before a photo is picked. */
    @SerializedName("landingImageUrl")
    @Expose
    var landingImageUrl: String? = null
}
