package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One of the store's apps offered by the app switcher: its Parse app id, its title (often a
 * country code) and its icon (an image name or a country code).
 */
data class Application(
    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("title")
    @Expose
    val title: String? = null,

    @SerializedName("icon")
    @Expose
    val icon: String? = null
)
