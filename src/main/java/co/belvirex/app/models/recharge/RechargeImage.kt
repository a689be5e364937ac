/*
 * Parcels a single image URL by hand. writeToParcel and createFromParcel must write and read the
 * same fields in the same order.
 */
package co.belvirex.app.models.recharge

import android.os.Parcel
import android.os.Parcelable

/**
 * A Recharge product's image: the URL of its original size.
 */
data class RechargeImage(
    var original: String? = null
) : Parcelable {

    /**
     * No file descriptors are held, so no special content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(original)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeImage> =
            object : Parcelable.Creator<RechargeImage> {
                override fun createFromParcel(parcel: Parcel): RechargeImage = RechargeImage(parcel.readString())

                override fun newArray(size: Int): Array<RechargeImage?> = arrayOfNulls(size)
            }
    }
}
