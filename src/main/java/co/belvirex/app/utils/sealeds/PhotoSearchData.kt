/*
 * Holds a photo search as either an image URL or a finished result; both cases are parcelable for
 * passing through Bundles.
 */
package co.belvirex.app.utils.sealeds

import android.os.Parcelable

import co.belvirex.app.utils.pokos.viewobjects.PhotoSearchResult

import kotlinx.android.parcel.Parcelize

sealed class PhotoSearchData : Parcelable {

    @Parcelize
    class ImageUrl(val imageUrl: String) : PhotoSearchData()

    @Parcelize
    class PhotoResults(val photoSearchResult: PhotoSearchResult) : PhotoSearchData()

}
