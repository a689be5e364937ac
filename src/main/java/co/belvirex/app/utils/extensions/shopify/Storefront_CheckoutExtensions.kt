/*
 * Converts Storefront checkout results into the app's Checkout and LineItem models. Line items
 * come from the connection's edges; lines whose node is null are dropped. Discounts are collected
 * from each line's allocations and then the shipping allocations. Money, address, gift card and
 * shipping rate conversions go through their asX helpers.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.LineItem
import co.belvirex.app.models.checkout.Payment
import com.shopify.buy3.Storefront

/**
 * The app's checkout from the Storefront one. Its discounts are the allocations of each line and
 * of shipping, so a code spread over two lines appears twice, each with its own amount.
 */
fun Storefront.Checkout.asCheckout(): Checkout {
    val lines = lineItems?.edges?.mapNotNull { it.node }.orEmpty()
    // Line allocations come first and shipping allocations last. A missing list counts as empty.
    val allocations = lines.flatMap { it.discountAllocations.orEmpty() } + shippingDiscountAllocations.orEmpty()
    // Allocations for which asDiscount gives null are left out of appliedDiscounts. The shipping
    // address gets the checkout's email passed in.
    return Checkout(
        id = id.toString(),
        appliedGiftCards = appliedGiftCards.orEmpty().asGiftCards(),
        shippingRates = availableShippingRates?.shippingRates.orEmpty().asShippingRates(),
        currencyCode = currencyCode?.name,
        email = email,
        lineItems = lines.map { it.asLineItem() },
        note = note,
        orderId = order?.id?.toString(),
        paymentDueV2 = paymentDueV2?.asMoney(),
        ready = ready,
        requiresShipping = requiresShipping,
        shippingAddress = shippingAddress?.asCheckoutAddress(email),
        appliedDiscounts = allocations.mapNotNull { it.asDiscount() },
        shippingLine = shippingLine?.asShippingRate(),
        subtotalPriceV2 = subtotalPriceV2?.asMoney(),
        taxExempt = taxExempt,
        taxesIncluded = taxesIncluded,
        totalPriceV2 = totalPriceV2?.asMoney(),
        totalTaxV2 = totalTaxV2?.asMoney(),
        totalDuties = totalDuties?.asMoney(),
        webUrl = webUrl
    )
}

/**
 * The extension above compiles to a static asCheckout(Checkout) as well, so this plain form needs
 * its own JVM name.
 */
@JvmName("checkoutOf")
fun asCheckout(checkout: Storefront.Checkout): Checkout = checkout.asCheckout()

/**
 * Plain-function form that only delegates to the Payment extension conversion.
 */
fun asPayment(payment: Storefront.Payment): Payment = payment.asPayment()

/**
 * A checkout line with its variant's id and unit price.
 */
fun Storefront.CheckoutLineItem.asLineItem(): LineItem = LineItem(
    title = title,
    quantity = quantity,
    variantId = variant?.id?.toString(),
    price = variant?.priceV2?.amount?.toBigDecimalOrNull()
)
