/*
 * Pairs a Storefront product with its review and parcels both, the product as a Serializable and
 * the review through its own parcel code.
 */
package co.belvirex.app.models.app

import android.os.Parcel
import android.os.Parcelable

import co.belvirex.app.models.ProductReview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront

data class ProductWithReview(
        @Expose
        @SerializedName("product")
        val product: Storefront.Product,
        @Expose
        @SerializedName("product_review")
        val productReview: ProductReview
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes must stay in the same order as the reads in createFromParcel: product first, then
        // review.
        parcel.writeSerializable(product)
        // The review goes into the same parcel, so createFromParcel reads it back right after the
        // product.
        productReview.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ProductWithReview> {
        override fun createFromParcel(parcel: Parcel) = ProductWithReview(
                parcel.readSerializable() as Storefront.Product,
                ProductReview.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ProductWithReview?> = arrayOfNulls(size)
    }
}
