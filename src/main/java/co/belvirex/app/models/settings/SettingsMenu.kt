/*
 * Holds one drawer menu entry as Gson reads it: its label, its icon name, and a type that says how
 * destination is to be read.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An entry of the drawer menu in the settings.
 */
class SettingsMenu {

    /**
     * The entry's label; null when the settings omit it.
     */
    @SerializedName("title")
    @Expose
    var title: String? = null

    /** The entry's icon name, e.g. "menu-icon-bag". */
    @SerializedName("image")
    @Expose
    var image: String? = null

    /** What the entry opens (a collection, a web page, ...), as the settings name it. */
    @SerializedName("type")
    @Expose
    var type: String? = null

    /** The entry's target: a collection handle or id, or a URL, as [type] says. */
    @SerializedName("destination")
    @Expose
    var destination: String? = null
}
