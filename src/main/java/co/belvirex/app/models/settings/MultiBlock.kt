package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A named section of home blocks; the home screen shows one tab per section.
 */
class MultiBlock(
    @SerializedName("name")
    @Expose
    var name: String,

    @SerializedName("blocks")
    @Expose
    var blocks: List<SettingsBlock>
)
