package co.belvirex.app.utils.pokos.viewobjects

import android.net.Uri
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A photo search: the searched photo and the items found in it, each with the store products
 * like it.
 */
@Parcelize
data class PhotoSearchResult(
    val imageUri: Uri,
    val items: List<PhotoSearchItem>
) : Parcelable

/**
 * An item found in a searched picture: what it is ([label], e.g. "Dress"), where (its centre,
 * [x] and [y] as fractions of the picture's width and height) and the raw ids of the store
 * products like it, best match first.
 */
@Parcelize
data class PhotoSearchItem(
    @SerializedName("label")
    @Expose
    val label: String,

    @SerializedName("x")
    @Expose
    val x: Float,

    @SerializedName("y")
    @Expose
    val y: Float,

    @SerializedName("productIds")
    @Expose
    val productIds: List<String>
) : Parcelable
