package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An entry of the collections navigation: a collection, or a group of sub items that each name
 * one.
 */
class NavigationItem {

    @SerializedName("collectionId")
    @Expose
    var collectionId: Long? = null

    @SerializedName("subItems")
    @Expose
    var subItems: List<NavigationItem>? = null
}
