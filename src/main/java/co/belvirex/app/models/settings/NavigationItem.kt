package co.belvirex.app.models.settings

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An entry of the collections navigation: a collection, or a group of sub items that each name
 * one. Passed to the sub items screen as an extra, hence Parcelable.
 */
@Parcelize
class NavigationItem(
    @SerializedName("collectionId")
    @Expose
    var collectionId: Long? = null,

    @SerializedName("title")
    @Expose
    var title: String? = null,

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null,

    @SerializedName("showTitle")
    @Expose
    var showTitle: Boolean? = null,

    @SerializedName("subItems")
    @Expose
    var subItems: List<NavigationItem>? = null
) : Parcelable
