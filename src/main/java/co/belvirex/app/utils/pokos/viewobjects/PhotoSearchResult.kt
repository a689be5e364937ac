package co.belvirex.app.utils.pokos.viewobjects

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A photo search: the searched photo and the raw ids of the store products found for it, best
 * match first.
 */
@Parcelize
data class PhotoSearchResult(
    val imageUri: Uri,
    val productIds: List<String>
) : Parcelable
