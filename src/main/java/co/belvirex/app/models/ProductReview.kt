/*
 * Holds a product's loaded reviews with their total count and average. It passes them between
 * Android components as a Parcelable, writing and reading the reviews, then the total, then the
 * average, in that fixed order.
 */
package co.belvirex.app.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A product's reviews as the review service answers them: the reviews loaded so far (pages are
 * appended to [reviews]), how many there are in all and their average score.
 * Open so that a service's answer can be one.
 */
open class ProductReview(
    val reviews: MutableList<Review> = mutableListOf(),
    val total: Int = 0,
    val averageRating: Float = 0f
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this order.
        parcel.writeTypedList(reviews)
        parcel.writeInt(total)
        parcel.writeFloat(averageRating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReview> =
            object : Parcelable.Creator<ProductReview> {
                // A null list in the parcel becomes an empty mutable list, so reviews can always
                // be appended to after a restore.
                override fun createFromParcel(parcel: Parcel): ProductReview = ProductReview(
                    reviews = parcel.createTypedArrayList(Review.CREATOR) ?: mutableListOf(),
                    total = parcel.readInt(),
                    averageRating = parcel.readFloat()
                )

                override fun newArray(size: Int): Array<ProductReview?> = arrayOfNulls(size)
            }
    }
}
