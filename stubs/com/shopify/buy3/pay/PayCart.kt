// Stand-in for the Shopify Buy SDK's PayCart (com.shopify.buy3.pay, not served): the cart a wallet pays for.
package com.shopify.buy3.pay

import java.math.BigDecimal

class PayCart private constructor(private val builder: Builder) {

    val merchantName: String get() = builder.merchantName
    val currencyCode: String get() = builder.currencyCode
    val countryCode: String get() = builder.countryCode
    val shippingAddressRequired: Boolean get() = builder.shippingAddressRequired
    val lineItems: List<LineItem> get() = builder.lineItems.toList()
    val subtotal: BigDecimal get() = builder.subtotal
    val shippingPrice: BigDecimal? get() = builder.shippingPrice
    val taxPrice: BigDecimal? get() = builder.taxPrice
    val totalPrice: BigDecimal get() = builder.totalPrice

    fun toBuilder(): Builder = Builder().also { copy ->
        copy.merchantName = merchantName
        copy.currencyCode = currencyCode
        copy.countryCode = countryCode
        copy.shippingAddressRequired = shippingAddressRequired
        copy.lineItems.addAll(builder.lineItems)
        copy.subtotal = subtotal
        copy.shippingPrice = shippingPrice
        copy.taxPrice = taxPrice
        copy.totalPrice = totalPrice
    }

    class LineItem(val title: String, val quantity: Int, val unitPrice: BigDecimal)

    class Builder {
        internal var merchantName = ""
        internal var currencyCode = ""
        internal var countryCode = ""
        internal var shippingAddressRequired = false
        internal val lineItems = mutableListOf<LineItem>()
        internal var subtotal: BigDecimal = BigDecimal.ZERO
        internal var shippingPrice: BigDecimal? = null
        internal var taxPrice: BigDecimal? = null
        internal var totalPrice: BigDecimal = BigDecimal.ZERO

        fun merchantName(merchantName: String): Builder = apply { this.merchantName = merchantName }
        fun currencyCode(currencyCode: String): Builder = apply { this.currencyCode = currencyCode }
        fun countryCode(countryCode: String): Builder = apply { this.countryCode = countryCode }
        fun shippingAddressRequired(required: Boolean): Builder = apply { this.shippingAddressRequired = required }
        fun addLineItem(title: String, quantity: Int, unitPrice: BigDecimal): Builder =
            apply { lineItems.add(LineItem(title, quantity, unitPrice)) }
        fun subtotal(subtotal: BigDecimal): Builder = apply { this.subtotal = subtotal }
        fun shippingPrice(shippingPrice: BigDecimal): Builder = apply { this.shippingPrice = shippingPrice }
        fun taxPrice(taxPrice: BigDecimal): Builder = apply { this.taxPrice = taxPrice }
        fun totalPrice(totalPrice: BigDecimal): Builder = apply { this.totalPrice = totalPrice }
        fun build(): PayCart = PayCart(this)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
