/*
 * Represents one cart line built from a Storefront product and variant, with a quantity, optional
 * custom attributes, an optional RechargeProduct and two flags. Prices come from the variant's
 * currency price, and either a subscription RechargeProduct or a pair of custom attributes can
 * supply a discounted price. getAsRep reduces the line to a CartItemRep of id strings, and
 * toCartItemAnalyticsModel turns it into an analytics record. The Parcelable code writes and reads
 * fields in a fixed order, so writeToParcel and CREATOR must change together.
 */
package co.belvirex.app.models.cart

import android.os.Parcel
import android.os.Parcelable

import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.models.recharge.RechargeProduct
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.helpers.RawIdHelper

import com.shopify.buy3.Storefront.AttributeInput
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductVariant

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Every field except product is mutable, so a line can change variant, quantity or attributes in
 * place. count defaults to 1 and customAttributes to an empty map, but the map may also be null.
 */
data class CartItem(
    val product: Product,
    var variant: ProductVariant,
    var count: Int = 1,
    var customAttributes: HashMap<String, String>? = HashMap(),
    var rechargeProduct: RechargeProduct? = null,
    var isFreeGift: Boolean = false,
    var isFavorited: Boolean = false
) : Parcelable {
    /**
     * Matches by raw ids rather than full Storefront ids, passing the variant's raw id to the
     * String overload.
     */
    fun equals(product: Product, variant: ProductVariant): Boolean {
        return equals(product, RawIdHelper.rawId(variant))
    }

    /**
     * Compares only the product and variant raw ids. Unlike the override below, count, attributes
     * and RechargeProduct play no part.
     */
    fun equals(product: Product, variantId: String?): Boolean {
        return (RawIdHelper.rawId(product) == RawIdHelper.rawId(this.product)
                && variantId == RawIdHelper.rawId(variant))
    }

    /**
     * Lines are equal when product id, variant id and RechargeProduct match, so the same variant
     * with different RechargeProduct values stays distinct. count, attributes and both flags are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        val item: CartItem? = other as? CartItem
        return item != null && product.id == item.product.id && variant.id == item.variant.id
                && rechargeProduct == item.rechargeProduct
    }

    fun getPrice(): BigDecimal {
        return variant.getCurrencyPrice()
    }

    fun isSubscription(): Boolean {
        return rechargeProduct?.selectedPurchaseType == PurchaseType.SUBSCRIPTION
    }

    // get discountedPrice for subscription or YM promobanner; else null
    fun getDiscountedPrice(): BigDecimal? {
        // Subscription is checked first, so a subscribed line that also carries promo attributes
        // gets the recharge price, not the banner price.
        return if (isSubscription()) getRechargePrice() else if (isYMPromoBanner()) getYmPromoBannerPrice() else null
    }

    // get discount message if exists; else null
    fun getDiscountMessage(): String? {
        return if (isYMPromoBanner()) getYmPromoBannerDiscountMessage() else null
    }

    fun getSubtotal(): BigDecimal {
        // Only subscriptions use a discounted unit price here, so a promo-banner line is still
        // totalled at the variant price. Example: a unit price of 8.00 with count 3 gives 24.00.
        val price: BigDecimal =
            if (isSubscription()) getDiscountedPrice().orZero() else variant.getCurrencyPrice()
        val countDecimal: BigDecimal = java.math.BigDecimal.valueOf(count.toLong())
        return price.multiply(countDecimal)
    }

    fun getAsRep(): CartItemRep {
        return CartItemRep(
            productId = product.id.toString(),
            variantId = variant.id.toString(),
            count = count,
            customAttributes = customAttributes,
            rechargeProduct = rechargeProduct
        )
    }

    fun getAttributesInput(): List<AttributeInput> {
        return customAttributes?.map { AttributeInput(it.key, it.value) } ?: listOf()
    }

    fun getRechargePrice(): BigDecimal {
        // discountAmount is treated as a percentage, so 20 becomes 0.2 and a 10.00 variant yields
        // 10.00 × 0.8 = 8.00. Without a RechargeProduct the amount falls back through orZero.
        val discount: Double = rechargeProduct?.discountAmount.orZero() / 100.0
        return variant.getCurrencyPrice().multiply(BigDecimal(1.0 - discount))
    }

    fun toCartItemAnalyticsModel(): CartItemAnalyticsModel {
        return CartItemAnalyticsModel(
            RawIdHelper.rawId(product),
            RawIdHelper.rawId(variant),
            product.handle, getPrice(), count
        )
    }

    // YM-specific methods
    private fun isYMPromoBanner(): Boolean {
        // A line counts as promo-banner only when both the _discounted_price and _discounts keys
        // are present.
        return !customAttributes.isNullOrEmpty() &&
                customAttributes!!.containsKey("_discounted_price") &&
                customAttributes!!.containsKey("_discounts")
    }

    private fun getYmPromoBannerPrice(): BigDecimal? {
        return try {
            // _discounted_price is treated as the total for all units and divided by count, so
            // "30.00" with count 3 gives 10.00, rounded HALF_EVEN at the stored value's scale. A
            // count of 0 or less yields null.
            customAttributes?.get("_discounted_price")?.let {
                BigDecimal(it).takeIf { price ->
                    count.toBigDecimal() > BigDecimal.ZERO
                }?.divide(count.toBigDecimal(), RoundingMode.HALF_EVEN)
            }
        } catch (e: Exception) {
            // An unparsable price makes the BigDecimal constructor throw, and that case returns
            // null.
            null
        }
    }

    private fun getYmPromoBannerDiscountMessage(): String? {
        // _discounts holds entries separated by ";;;", each with fields separated by ";", and the
        // second field is the message. Example: "a;Save 10%;;;b;;;c;Free" gives "Save 10%\nFree".
        // Entries with no non-empty second field are dropped, and if none remain the result is
        // null.
        return customAttributes?.get("_discounts")
            ?.split(";;;")
            ?.mapNotNull { discount ->
                discount.split(";")
                    .getOrNull(1)
                    ?.takeIf { it.isNotEmpty() }
            }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString("\n")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes product and variant as Serializable, then count, then a 1/0 marker followed by the
     * size and key/value pairs, then a 1/0 marker followed by the RechargeProduct's own fields,
     * then the two flags as ints. createFromParcel reads back in exactly this order.
     */
    override fun writeToParcel(flags: Parcel, parcelableFlags: Int) {
        flags.writeSerializable(product)
        flags.writeSerializable(variant)
        flags.writeInt(count)

        // A null map writes only 0, while an empty map writes 1 and then 0, so null and empty
        // survive the round trip as different values.
        customAttributes?.let {
            flags.writeInt(1)
            flags.writeInt(it.size)

            for ((k: String, v: String) in it) {
                flags.writeString(k)
                flags.writeString(v)
            }
        } ?: flags.writeInt(0)

        rechargeProduct?.let {
            flags.writeInt(1)
            it.writeToParcel(flags, 0)
        } ?: flags.writeInt(0)

        flags.writeInt(if (isFreeGift) 1 else 0)
        flags.writeInt(if (isFavorited) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(source: Parcel): CartItem {
            val product = source.readSerializable() as Product
            val variant = source.readSerializable() as ProductVariant
            val cnt = source.readInt()

            // Keys and values are asserted non-null, matching the non-null strings that
            // writeToParcel writes from the map.
            val customAttributes: HashMap<String, String>? = if (source.readInt() != 0) {
                val size = source.readInt()
                val attrMap = HashMap<String, String>(size)

                for (i in 0 until size) {
                    val k = source.readString()
                    val v = source.readString()
                    attrMap[k!!] = v!!
                }
                attrMap
            } else {
                null
            }

            // The RechargeProduct's fields are read inline from the same parcel, so its own write
            // and read order must stay in step with this position.
            val recharge: RechargeProduct? = if (source.readInt() != 0) {
                RechargeProduct.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val isFreeGift: Boolean = source.readInt() != 0
            val isFavorited = source.readInt() != 0

            return CartItem(
                product!!,
                variant!!,
                cnt,
                customAttributes,
                recharge,
                isFreeGift,
                isFavorited
            )
        }

        override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
    }
}
