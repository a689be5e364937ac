/*
 * Holds a drop as Gson reads it: the home sections it brings.
 */
package co.belvirex.app.models.drop

import co.belvirex.app.models.settings.MultiBlock
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A drop: a timed release whose pages replace the home sections of the settings while it runs.
 */
class Drop {

    /**
     * Starts empty, so a drop whose JSON has no pages key shows no sections.
     */
    @SerializedName("pages")
    @Expose
    var pages: List<MultiBlock> = listOf()
}
