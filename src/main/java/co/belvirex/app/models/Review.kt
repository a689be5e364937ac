/*
 * Holds one review and writes it to a Parcel field by field. user, content and email only read
 * back reviewerName, body and reviewerEmail, so the two names of each value never disagree.
 */
package co.belvirex.app.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One product review: written by the user (WriteReview) or read from the review service.
 * [user], [content] and [email] are the names the review services' data sources send it under.
 */
class Review(
    val title: String,
    val reviewerName: String,
    val body: String,
    val score: Float,
    val reviewerEmail: String? = null
) : Parcelable {

    val user: String get() = reviewerName

    val content: String get() = body

    val email: String? get() = reviewerEmail

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this order.
        parcel.writeString(title)
        parcel.writeString(reviewerName)
        parcel.writeString(body)
        // The score sits between the strings, so createFromParcel must read the float fourth.
        parcel.writeFloat(score)
        parcel.writeString(reviewerEmail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> =
            object : Parcelable.Creator<Review> {
                // The three non-null strings fall back to empty if the parcel holds null for them,
                // while reviewerEmail keeps its null, matching its optional type.
                override fun createFromParcel(parcel: Parcel): Review = Review(
                    title = parcel.readString().orEmpty(),
                    reviewerName = parcel.readString().orEmpty(),
                    body = parcel.readString().orEmpty(),
                    score = parcel.readFloat(),
                    reviewerEmail = parcel.readString()
                )

                override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
            }
    }
}
