/*
 * Holds a cart line as id strings, count, attributes and RechargeProduct, with Gson names for JSON
 * storage and a Parcelable form, so a cart can be kept without Storefront objects. asCartItem
 * rebuilds a CartItem once the matching Product and ProductVariant are available.
 */
package co.belvirex.app.models.cart

import android.os.Parcel
import android.os.Parcelable

import co.belvirex.app.models.recharge.RechargeProduct

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront

data class CartItemRep(
    @Expose @SerializedName("product_id") val productId: String,
    @Expose @SerializedName("variant_id") val variantId: String,
    @Expose @SerializedName("count") var count: Int,
    @Expose @SerializedName("customAttributes") var customAttributes: HashMap<String, String>? = HashMap(),
    @Expose @SerializedName("rechargeProduct") var rechargeProduct: RechargeProduct? = null
) : Parcelable {

    /**
     * isFreeGift and isFavorited are not stored here, so the rebuilt CartItem gets false for both.
     * The same attribute map instance is handed over, so changes made through either object show
     * in both.
     */
    fun asCartItem(
        product: Storefront.Product,
        variant: Storefront.ProductVariant
    ): CartItem {
        return CartItem(
            product = product,
            variant = variant,
            count = count,
            customAttributes = customAttributes,
            rechargeProduct = rechargeProduct
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike CartItem.equals, count and customAttributes take part, so the same variant with a
     * different quantity is a different rep.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartItemRep) return false
        return productId == other.productId
                && variantId == other.variantId
                && count == other.count
                && customAttributes == other.customAttributes
                && rechargeProduct == other.rechargeProduct
    }

    /**
     * Uses the same layout as CartItem's parcel, except that the ids are written as strings and no
     * flag ints follow the RechargeProduct block.
     */
    override fun writeToParcel(flags: Parcel, parcelableFlags: Int) {
        flags.writeString(productId)
        flags.writeString(variantId)
        flags.writeInt(count)

        customAttributes?.let {
            flags.writeInt(1)
            flags.writeInt(it.size)

            for ((k, v) in it) {
                flags.writeString(k)
                flags.writeString(v)
            }
        } ?: flags.writeInt(0)

        rechargeProduct?.let {
            flags.writeInt(1)
            it.writeToParcel(flags, 0)
        } ?: flags.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<CartItemRep> {
        override fun createFromParcel(source: Parcel): CartItemRep {
            // The ids are always written as non-null strings, so these assertions hold for parcels
            // this class wrote.
            val pid = source.readString()!!
            val vid = source.readString()!!
            val cnt = source.readInt()

            var customAttributes: HashMap<String, String>? = null
            // A 0 marker leaves customAttributes null rather than an empty map, keeping the
            // null/empty distinction made when writing.
            if (source.readInt() != 0) {
                val size = source.readInt()
                customAttributes = HashMap(size)

                for (i in 0..<size) {
                    val k = source.readString()!!
                    val v = source.readString()!!
                    customAttributes[k] = v
                }
            }

            var rechargeProduct: RechargeProduct? = null
            if (source.readInt() != 0) {
                rechargeProduct = RechargeProduct.CREATOR.createFromParcel(source)
            }

            return CartItemRep(pid, vid, cnt, customAttributes, rechargeProduct)
        }

        override fun newArray(size: Int): Array<CartItemRep?> {
            return arrayOfNulls(size)
        }
    }
}
