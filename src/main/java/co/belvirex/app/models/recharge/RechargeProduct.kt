/*
 * Holds a product's subscription settings, builds the purchase choices shown for a cart item, and
 * converts to and from a parcel and a loosely typed map. deserialize fills a default instance from
 * string-keyed data and keeps only entries of the expected runtime type. getSubscriptionOptions
 * turns the stored interval frequencies into option rows. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: each nullable field is preceded by an
 * int flag of 1 or 0, and the frequency list is preceded by its size.
 */
package co.belvirex.app.models.recharge

import android.os.Parcel
import android.os.Parcelable
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.enums.PurchaseType
import co.belvirex.app.utils.enums.recharge.RechargeDiscountType
import co.belvirex.app.utils.enums.recharge.RechargeOrderIntervalUnit
import co.belvirex.app.utils.enums.recharge.RechargePurchaseOption
import co.belvirex.app.utils.enums.recharge.isSubscriptionOnly
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import com.google.gson.Gson

/**
 * Every property is mutable with a default, so deserialize can start from an empty instance and
 * set fields one by one; selectedIntervalFrequency and selectedPurchaseType are never set there
 * and only travel through the constructor or a parcel.
 */
data class RechargeProduct(
    var id: String? = null,
    var discountType: RechargeDiscountType? = null,
    var orderIntervalUnit: RechargeOrderIntervalUnit? = null,
    var purchaseOption: RechargePurchaseOption? = null,
    var discountAmount: Double? = null,
    var selectedIntervalFrequency: Int? = null,
    var intervalFrequencyOptions: List<Int> = emptyList(),
    var selectedPurchaseType: PurchaseType? = null,
    var image: RechargeImage? = null
) : Parcelable {

    /**
     * A one-time row comes first unless purchaseOption.isSubscriptionOnly() is true, followed by
     * the subscription rows in list order; for example, options [1, 2] give three rows, while a
     * subscription-only product with no frequencies gives an empty list.
     */
    fun getSubscriptionOptions(item: CartItem): List<RechargeSubscriptionOption> {
        val subscriptionIntervals = getSubscriptionIntervalsList(item)
        return if (purchaseOption.isSubscriptionOnly()) {
            // Add subscription options only
            subscriptionIntervals
        } else {
            // Add one time, subscription options
            listOf(
                RechargeSubscriptionOption(
                    purchaseType = PurchaseType.ONE_TIME,
                    price = item.getPrice().asCurrency()
                )
            ) + subscriptionIntervals
        }
    }

    /**
     * The rows differ only in frequency; price, total, interval unit and discount are shared, and
     * total is null whenever item.getRechargePrice() returns null.
     */
    private fun getSubscriptionIntervalsList(item: CartItem): List<RechargeSubscriptionOption> {
        return intervalFrequencyOptions.map { intervalFrequencyOption ->
            RechargeSubscriptionOption(
                purchaseType = PurchaseType.SUBSCRIPTION,
                price = item.getPrice().asCurrency(),
                total = item.getRechargePrice()?.run { asCurrency() },
                orderInterval = orderIntervalUnit,
                frequency = intervalFrequencyOption,
                discount = discountAmount
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by constant name, so createFromParcel can read them back only while the
     * same names exist, because valueOf throws on an unknown name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.let {
            if (discountType != null) {
                it.writeInt(1)
                it.writeString(discountType!!.name)
            } else {
                it.writeInt(0)
            }

            if (orderIntervalUnit != null) {
                it.writeInt(1)
                it.writeString(orderIntervalUnit!!.name)
            } else {
                it.writeInt(0)
            }

            if (purchaseOption != null) {
                it.writeInt(1)
                it.writeString(purchaseOption!!.name)
            } else {
                it.writeInt(0)
            }

            if (discountAmount != null) {
                it.writeInt(1)
                it.writeDouble(discountAmount!!)
            } else {
                it.writeInt(0)
            }

            if (selectedIntervalFrequency != null) {
                it.writeInt(1)
                it.writeInt(selectedIntervalFrequency!!)
            } else {
                it.writeInt(0)
            }

            // The size prefix tells the reader how many ints follow; for example, [1, 2, 4] is
            // written as 3, 1, 2, 4.
            it.writeInt(intervalFrequencyOptions.size)
            intervalFrequencyOptions.forEach { option: Int ->
                it.writeInt(option)
            }

            if (selectedPurchaseType != null) {
                it.writeInt(1)
                it.writeString(selectedPurchaseType!!.name)
            } else {
                it.writeInt(0)
            }

            if (image != null) {
                it.writeInt(1)
                // The image writes its own fields inline right after the flag, and the reader must
                // hand the parcel to RechargeImage.CREATOR at the same point.
                image!!.writeToParcel(it, 0)
            } else {
                it.writeInt(0)
            }
        }
    }

    companion object {
        /**
         * These are top-level keys read by deserialize, except ORIGINAL, which is looked up inside
         * the IMAGES map, and the three interval and option keys, which are looked up inside
         * SUBSCRIPTION_DEFAULTS.
         */
        private const val SHOPIFY_PRODUCT_ID = "shopify_product_id"
        private const val DISCOUNT_TYPE = "discount_type"
        private const val DISCOUNT_AMOUNT = "discount_amount"
        private const val IMAGES = "images"
        private const val SUBSCRIPTION_DEFAULTS = "subscription_defaults"
        private const val ORDER_INTERVAL_UNIT = "order_interval_unit"
        private const val ORDER_INTERVAL_FREQUENCY_OPTIONS = "order_interval_frequency_options"
        private const val STOREFRONT_PURCHASE_OPTIONS = "storefront_purchase_options"
        private const val ORIGINAL = "original"

        @JvmField
        val CREATOR: Parcelable.Creator<RechargeProduct> =
            object : Parcelable.Creator<RechargeProduct> {
                override fun createFromParcel(parcel: Parcel): RechargeProduct {
                    val id: String?
                    val discountType: RechargeDiscountType?
                    val orderIntervalUnit: RechargeOrderIntervalUnit?
                    val purchaseOption: RechargePurchaseOption?
                    val purchaseType: PurchaseType?
                    val image: RechargeImage?
                    with(parcel) {
                        id = this.readString()

                        // A nonzero flag means a name string follows, so the string is read only
                        // in that case; reading it otherwise would shift every later field.
                        discountType = if (this.readInt() != 0) {
                            RechargeDiscountType.valueOf(this.readString()!!)
                        } else {
                            null
                        }

                        orderIntervalUnit = if (this.readInt() != 0) {
                            RechargeOrderIntervalUnit.valueOf(this.readString()!!)
                        } else {
                            null
                        }

                        purchaseOption = if (this.readInt() != 0) {
                            RechargePurchaseOption.valueOf(this.readString()!!)
                        } else {
                            null
                        }

                        val discountAmount = if (this.readInt() != 0) {
                            this.readDouble()
                        } else {
                            null
                        }

                        val selectedIntervalFrequency = if (this.readInt() != 0) {
                            this.readInt()
                        } else {
                            null
                        }

                        // Exactly as many ints are read as the writer counted, so the position in
                        // the parcel stays aligned for the purchase type and image that follow.
                        var indexSize: Int = this.readInt()
                        val intervalFrequencyOptions = ArrayList<Int>(indexSize)
                        while (indexSize != 0) {
                            intervalFrequencyOptions.add(this.readInt())
                            indexSize--
                        }

                        purchaseType = if (this.readInt() != 0) {
                            PurchaseType.valueOf(this.readString()!!)
                        } else {
                            null
                        }

                        image = if (this.readInt() != 0) {
                            RechargeImage.CREATOR.createFromParcel(this)
                        } else {
                            null
                        }

                        // The arguments are positional and must follow the constructor's parameter
                        // order; swapping two of the same type would compile but mix up the
                        // fields.
                        return RechargeProduct(
                            id,
                            discountType,
                            orderIntervalUnit,
                            purchaseOption,
                            discountAmount,
                            selectedIntervalFrequency,
                            intervalFrequencyOptions,
                            purchaseType,
                            image
                        )
                    }
                }

                override fun newArray(size: Int): Array<RechargeProduct?> {
                    return arrayOfNulls(size)
                }
            }

        fun deserialize(hashMap: HashMap<String, Any>): RechargeProduct {
            val rechargeProduct = RechargeProduct()

            // Any Number is accepted and truncated through Long, so 123.0 becomes "123"; a String
            // value, or a missing key, leaves id null.
            rechargeProduct.id = (hashMap[SHOPIFY_PRODUCT_ID] as? Number)?.toLong()?.toString()

            // A Double is used as is and an Int is widened, so 10 becomes 10.0; a Long or any
            // other type leaves the amount null.
            rechargeProduct.discountAmount =
                (hashMap[DISCOUNT_AMOUNT] as? Double)
                    ?: (hashMap[DISCOUNT_AMOUNT] as? Int)?.toDouble()

            // This reads the DISCOUNT_TYPE key and only yields a value when that entry is a
            // String.
            rechargeProduct.discountType =
                (hashMap[DISCOUNT_TYPE] as? String)?.let {
                    // Gson maps the JSON string to an enum constant by name, and an unmatched name
                    // gives null instead of the exception that valueOf throws in createFromParcel.
                    Gson().fromJson(
                        it,
                        RechargeDiscountType::class.java
                    )
                }

            val images = hashMap[IMAGES] as? HashMap<String, Any>

            // An image object is always created, even when IMAGES or ORIGINAL is absent; in that
            // case its value is null.
            rechargeProduct.image = RechargeImage(images?.get(ORIGINAL) as String?)

            val subscriptionDefaults =
                hashMap[SUBSCRIPTION_DEFAULTS] as? HashMap<String, Any>
            // Without this nested map, orderIntervalUnit and purchaseOption stay null and
            // intervalFrequencyOptions stays empty, so getSubscriptionOptions yields at most the
            // one-time row.
            subscriptionDefaults?.let { subscription ->

                rechargeProduct.orderIntervalUnit =
                    (subscription[ORDER_INTERVAL_UNIT] as? String)?.let {
                        Gson().fromJson(
                            it,
                            RechargeOrderIntervalUnit::class.java
                        )
                    }

                rechargeProduct.purchaseOption =
                    (subscription[STOREFRONT_PURCHASE_OPTIONS] as? String)?.let {
                        Gson().fromJson(
                            it,
                            RechargePurchaseOption::class.java
                        )
                    }

                // The frequencies arrive as strings and are parsed with toInt, so ["1", "2"]
                // becomes [1, 2]; a non-numeric entry makes toInt throw NumberFormatException.
                rechargeProduct.intervalFrequencyOptions =
                    (subscription[ORDER_INTERVAL_FREQUENCY_OPTIONS] as? ArrayList<String>)?.map { value ->
                        value.toInt()
                    } ?: emptyList()

            }

            return rechargeProduct
        }
    }
}
