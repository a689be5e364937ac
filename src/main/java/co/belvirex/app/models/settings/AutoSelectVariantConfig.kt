/*
 * Holds the theme's auto-selection setting. Every parameter has a default, so Gson builds it
 * through a no-argument constructor, and a missing type reads as NO_CHANGE.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The theme's variant auto-selection: its type and the options (by name) it leaves to the person.
 */
data class AutoSelectVariantConfig(
    @SerializedName("type")
    @Expose
    val type: AutoSelectVariantType = AutoSelectVariantType.NO_CHANGE,

    @SerializedName("excludedOptions")
    @Expose
    val excludedOptions: List<String> = emptyList()
) {
    fun isNoChangeType(): Boolean = type == AutoSelectVariantType.NO_CHANGE

    /**
     * PDP_OPEN has no check of its own; compare type directly for it.
     */
    fun isGalleryChangeType(): Boolean = type == AutoSelectVariantType.GALLERY_CHANGE
}
