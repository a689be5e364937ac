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
) {
    /** The section's tab text; the section's name when the settings give none. */
    @SerializedName("title")
    @Expose
    var title: String? = null
        get() = field ?: name

    /** The image name of the section's tab icon, for stores whose tabs show icons. */
    @SerializedName("icon")
    @Expose
    var icon: String? = null
}
