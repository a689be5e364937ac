/*
 * Holds a checkout's state in mutable fields, some of them mapped by Gson to snake_case JSON keys,
 * and derives counts and sums from its lists. The item count adds up line item quantities. The
 * gift card and discount totals fold amounts into a BigDecimal that starts at zero, so an empty
 * list yields zero. toCheckoutAnalyticsModel gathers the ids, currency, payment due, subtotal and
 * item count into one analytics object. The property getters at the end call the open methods, so
 * a subclass override of getTotal, getSubtotal or getTotalTax also shows through the properties.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.analytics.models.CheckoutAnalyticsModel
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

open class Checkout(
    open var id: String = "",
    var appliedGiftCards: List<GiftCard> = emptyList(),
    var shippingRates: List<ShippingRate> = emptyList(),
    var currencyCode: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("line_items") var lineItems: List<LineItem> = emptyList(),
    @SerializedName("note") var note: String? = null,
    var orderId: String? = null,
    var paymentDueV2: Money? = null,
    open val ready: Boolean? = null,
    var requiresShipping: Boolean? = null,
    @SerializedName("shipping_address") var shippingAddress: CheckoutAddress? = null,
    open val appliedDiscounts: List<Discount> = emptyList(),
    var shippingLine: ShippingRate? = null,
    var subtotalPriceV2: Money? = null,
    var taxExempt: Boolean? = null,
    @SerializedName("taxes_included") var taxesIncluded: Boolean? = null,
    var totalPriceV2: Money? = null,
    var totalTaxV2: Money? = null,
    var totalDuties: Money? = null,
    open val webUrl: String? = null
) {

    /**
     * Function that retrieves the CheckoutAddress ShippingAddress or
     * builds a new one setting the email address from current checkout
     */
    fun getShippingCheckoutAddress(): CheckoutAddress {
        // When shippingAddress is set, the stored object itself is returned. Otherwise a new
        // address is built that carries only the checkout email; it is not stored back, so each
        // call builds a fresh one.
        return shippingAddress ?: CheckoutAddress().apply {
            this.email = this@Checkout.email
        }
    }

    fun getItemsCount(): Int {
        var count = 0
        for (item in lineItems) {
            // Each quantity goes through orZero before it is added, e.g. quantities 2 and 3 give
            // 5.
            count += item.quantity.orZero()
        }
        return count.orZero()
    }

    fun getProducts(): List<LineItem> {
        return lineItems
    }

    /**
     * Sums all [GiftCard] amounts
     */
    fun getTotalGiftCardValue(): BigDecimal {
        // A gift card with no used presentment amount adds zero. The amount string is parsed with
        // BigDecimal(String), which throws NumberFormatException on non-numeric text; "10.00" plus
        // "5.50" gives 15.50.
        return appliedGiftCards.fold(BigDecimal.ZERO) { total, card ->
            total.plus(
                card.presentmentAmountUsed?.amount?.let { BigDecimal(it) }
                    ?: BigDecimal.ZERO
            )
        }
    }

    /**
     * Sums all [Discount] values
     */
    fun getTotalDiscountsValue(): BigDecimal {
        return appliedDiscounts.fold(BigDecimal.ZERO) { total, item ->
            total.plus(item.value.orZero())
        }
    }

    /**
     * Retrieves the Shopify Variant Id from each [LineItem]
     */
    fun getLineItemVariants(): List<String> {
        // Line items without a variantId are dropped, so the result can be shorter than lineItems.
        return lineItems.mapNotNull {
            it.variantId?.let {
                RawIdHelper.toVariantId(it)
            }
        }
    }

    fun toCheckoutAnalyticsModel(rawIdHelper: RawIdHelperInterface): CheckoutAnalyticsModel {

        val checkoutId = id

        val shopifyCheckoutId = rawIdHelper.rawId(this)

        val currencyCode = this.currencyCode

        // The analytics total is the payment due, not totalPriceV2, while the subtotal is sent as
        // a Double; each is null when its Money is missing.
        val transactionTotal = paymentDueV2?.getAmountAsDecimal()

        val transactionSubtotal = subtotalPriceV2?.amount?.toDouble()

        val numberOfLineItems = getItemsCount()

        return CheckoutAnalyticsModel(
            checkoutId,
            shopifyCheckoutId,
            currencyCode,
            transactionTotal,
            transactionSubtotal,
            numberOfLineItems
        )
    }

    fun getFirstDiscountCodeIfApplicable(): String? {
        // Only a discount whose applicable is exactly true is picked, and a null flag counts as
        // not applicable. The result is null when no discount matches or when the match has no
        // code.
        return appliedDiscounts.firstOrNull {
            it.applicable == true
        }?.code
    }

    open fun getTotal(): Money? {
        return totalPriceV2
    }

    open fun getSubtotal(): Money? {
        return subtotalPriceV2
    }

    open fun getTotalTax(): Money? {
        return totalTaxV2
    }

    // The same values in property form, as the checkout screens read them.
    val shippingCheckoutAddress: CheckoutAddress
        /**
         * JvmName gives this getter its own JVM name, since the default name
         * getShippingCheckoutAddress would clash with the method above; the other properties do
         * the same.
         */
        @JvmName("shippingCheckoutAddressValue") get() = getShippingCheckoutAddress()

    val itemsCount: Int
        @JvmName("itemsCountValue") get() = getItemsCount()

    val total: Money?
        @JvmName("totalValue") get() = getTotal()

    val subtotal: Money?
        @JvmName("subtotalValue") get() = getSubtotal()

    val totalTax: Money?
        @JvmName("totalTaxValue") get() = getTotalTax()
}
