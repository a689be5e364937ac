/*
 * Gson fills all three fields. type is an enum, so a JSON string that matches none of its
 * constants leaves it null instead of failing the whole parse.
 */
package co.belvirex.app.models.settings.themeoptions.relatedproducts

import co.belvirex.app.utils.enums.colorrelatedproducts.DisplayNameType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How a colour is named: from the option optionName or the title, the part a regex keeps.
 */
class DisplayName {
    @SerializedName("type")
    @Expose
    var type: DisplayNameType? = null

    @SerializedName("optionName")
    @Expose
    var optionName: String? = null

    @SerializedName("regex")
    @Expose
    var regex: String? = null
}
