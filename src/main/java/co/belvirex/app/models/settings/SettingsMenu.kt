package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An entry of the drawer menu in the settings.
 */
class SettingsMenu {

    @SerializedName("title")
    @Expose
    var title: String? = null
}
