/*
 * Converts Shopify Storefront API objects into the app's own checkout, discount, gift card,
 * shipping, payment and address models, and formats addresses, money and errors as text. Many
 * helpers unwrap GraphQL connection edges into plain lists and treat a null step as empty. The two
 * product option helpers are meant to be used in sequence: getAvailableOptionValues finds which
 * values of one option can still be bought given the other selections, and
 * getProductOptionValuesList uses that list to flag every declared value. Apart from the store
 * flag read from ShopifyStoreRepository, the functions hold no state.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.checkout.Discount
import co.belvirex.app.models.checkout.GiftCard
import co.belvirex.app.models.checkout.Money
import co.belvirex.app.models.checkout.Payment
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.models.productoption.LegacyProductOptionValue
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.shopify.buy3.Storefront
import com.shopify.buy3.pay.PayAddress
import java.math.BigDecimal

/**
 * Returns null if the shop, its products or its edges are null, or if there are no edges.
 * Otherwise it returns the cursor of the last edge, which can be used to request the following
 * page.
 */
fun Storefront.Shop?.getLastProductCursor() = this?.products?.edges?.lastOrNull()?.cursor

/**
 * orEmpty turns a null at any step into an empty list, so callers never receive null.
 */
fun Storefront.Shop?.getProductsItems(): List<Storefront.Product> {
    return this?.products?.edges?.map { it.node }.orEmpty()
}

/**
 * Works like getLastProductCursor, but the receiver must be a non-null shop.
 */
fun Storefront.Shop.getLastCursor() = this.products?.edges?.lastOrNull()?.cursor

fun Storefront.DiscountAllocation.asDiscount(): Discount? {
    // Only the three known application subtypes are mapped, and any other subtype yields null. The
    // amount is null when allocatedAmount is missing.
    return when (val id = discountApplication) {
        is Storefront.DiscountCodeApplication -> {
            Discount.DiscountCodeApplication(
                code = id.code,
                amount = allocatedAmount?.getAmountAsDecimal(),
                applicable = id.applicable
            )
        }
        is Storefront.ManualDiscountApplication -> {
            Discount.ManualDiscountApplication(
                title = id.title,
                amount = allocatedAmount?.getAmountAsDecimal(),
            )
        }
        is Storefront.ScriptDiscountApplication -> {
            Discount.ScriptDiscountApplication(
                title = id.title,
                amount = allocatedAmount?.getAmountAsDecimal(),
            )
        }
        else -> null
    }
}

fun Storefront.DiscountApplicationConnection.findByDiscountCode(discountCode: String): Storefront.DiscountCodeApplication? {
    // The match ignores case, so "SAVE10" matches "save10". An edge that is not a code application
    // has a null code, and a null never equals the given code. The first match is returned, or
    // null if there is none.
    return edges?.firstOrNull {
        (it.node as? Storefront.DiscountCodeApplication)?.code.equals(discountCode, ignoreCase = true)
    }?.node as? Storefront.DiscountCodeApplication
}

/**
 * Get the available options for the ProductOption in context, using selected values for the rest of the ProductOptions
 * @param allVariantSelectedOptions List<Storefront.SelectedOption>
 * @param allVariants List<Storefront.ProductVariant>
 * @return List<String> List of available option values left, given the selected options passed
 */
fun Storefront.ProductOption.getAvailableOptionValues(
    allVariantSelectedOptions: List<Storefront.SelectedOption>,
    allVariants: List<Storefront.ProductVariant>
): List<String> {
    // Example: for option Size with selections Color=Red and Size=M, the Size selection is
    // dropped. The variants matching Color=Red are kept, the unavailable ones are removed, and
    // each remaining variant's Size value is collected.
    return allVariants
        .getVariantsMatchingSelectedOptions(allVariantSelectedOptions.filterNot { option -> option.name == this.name })
        .filter { variant -> variant.isAvailableForSale() }
        .mapNotNull { variant -> variant.selectedOptions.find { option -> option.name == this.name }?.value }
}


/**
 * Map the option values to an internal type to be used by the views
 * @param availableOptionValues List<String> Available values for the ProductOption in context
 * @param allVariants List<Storefront.ProductVariant> All the product variants
 * @return List<LegacyProductOptionValue>
 */
fun Storefront.ProductOption.getProductOptionValuesList(
    availableOptionValues: List<String>,
    allVariants: List<Storefront.ProductVariant>,
): List<LegacyProductOptionValue> {
    // The output follows the order of this.values. A value that is missing from
    // availableOptionValues is still listed, but it is marked unavailable.
    return this.values.map { optionValue ->
        if (ShopifyStoreRepository.isStoreWithImageOnColorOption()) {
            LegacyProductOptionValue(
                value = optionValue,
                isAvailable = availableOptionValues.contains(optionValue),
                image = allVariants.getVariantImageByColorOption(optionValue, this),
            )
        } else {
            LegacyProductOptionValue(
                value = optionValue,
                isAvailable = availableOptionValues.contains(optionValue),
            )
        }
    }
}

fun Storefront.Order.getLineItemsList(): List<Storefront.OrderLineItem> {
    return this.lineItems.edges.map { it.node }
}

fun Storefront.MailingAddress.getFullName(): String {
    return "${this.firstName} ${this.lastName}"
}

fun Storefront.MailingAddress.getAddress(): String {
    return "${this.address1} ${this.address2}"
}

fun Storefront.MailingAddress.getCityProvinceZip(): String {
    return "${this.city} ${this.province} ${this.zip}"
}

/**
 * Copies each PayAddress field into a new input through chained setters.
 */
fun PayAddress.getMailingAddressInput(): Storefront.MailingAddressInput {
    return Storefront.MailingAddressInput()
        .setAddress1(this.address1)
        .setAddress2(this.address2)
        .setCity(this.city)
        .setCountry(this.country)
        .setFirstName(this.firstName)
        .setLastName(this.lastName)
        .setPhone(this.phone)
        .setProvince(this.province)
        .setZip(this.zip)
}

fun Storefront.MailingAddress.asCheckoutAddress(userEmail: String? = null): CheckoutAddress {
    // Only address2 is defaulted to an empty string. The other fields are copied as they are and
    // may be null.
    val address2 = this.address2.orEmpty()
    // Inside apply, this refers to the new CheckoutAddress, whose properties share names with the
    // source, so the labelled this@asCheckoutAddress is needed to read from the MailingAddress.
    return CheckoutAddress().apply {
        email = userEmail
        firstName = this@asCheckoutAddress.firstName
        lastName = this@asCheckoutAddress.lastName
        street = this@asCheckoutAddress.address1
        unit = address2
        city = this@asCheckoutAddress.city
        state = this@asCheckoutAddress.province
        countryCode = this@asCheckoutAddress.countryCode
        countryName = this@asCheckoutAddress.country
        zipcode = this@asCheckoutAddress.zip
        phone = this@asCheckoutAddress.phone
    }
}

fun Storefront.Customer.getReadableAddress(): String? {
    // Only the first saved address is used, and the result is null when the customer has none. The
    // output has three lines: street, unit, then city with province and country codes.
    return this.addresses?.edges?.firstOrNull()?.node?.let {
        "${it.address1}\n${it.address2}\n" +
                "${it.city}, ${it.provinceCode} ${it.countryCode}"
    }
}

fun Storefront.MoneyV2.getAmountAsDecimal(): BigDecimal? {
    // BigDecimal(String) throws NumberFormatException if the amount text is not numeric.
    return this.amount?.let { BigDecimal(it) }
}

fun Storefront.MoneyV2.getAmountAsCurrency(): String? {
    return this.amount?.let { BigDecimal(it).asCurrency() }
}

/**
 * currencyCode.name is the enum constant's name, for example "USD".
 */
fun Storefront.MoneyV2.asMoney(): Money {
    return Money(
        amount = amount,
        currencyCode = currencyCode.name
    )
}

fun List<Storefront.CheckoutUserError>.getAllErrorMessages(): String {
    // An empty list yields an empty string.
    return this.joinToString("\n") { error -> error.message }
}

fun List<Storefront.CheckoutUserError>.getFirstMessage(): String? {
    return this.firstOrNull()?.message
}

fun List<Storefront.CustomerUserError>.getFirstUserError(): String? {
    return this.firstOrNull()?.message
}

fun Storefront.CustomerUserError.getMessageRes(): Int? {
    // Only UNIDENTIFIED_CUSTOMER maps to a string resource, and every other code yields null.
    return if (this.code == Storefront.CustomerErrorCode.UNIDENTIFIED_CUSTOMER) {
        R.string.incorrect_email_or_password
    } else {
        null
    }
}

/**
 * amountUsedV2 may be null and is converted only if present, while presentmentAmountUsed is
 * converted unconditionally.
 */
fun Storefront.AppliedGiftCard.asGiftCard(): GiftCard {
    return GiftCard(
        id = this.id.toString(),
        amountUsed = this.amountUsedV2?.asMoney(),
        presentmentAmountUsed = this.presentmentAmountUsed.asMoney(),
        maskedCode = this.lastCharacters
    )
}

fun List<Storefront.AppliedGiftCard>.asGiftCards(): List<GiftCard> {
    return this.map {
        it.asGiftCard()
    }
}

/**
 * Sums amountUsedV2 over all cards and counts a missing amount as zero. For example, cards with
 * 10.00 and null give 10.00, and an empty list gives 0.
 */
fun List<Storefront.AppliedGiftCard>.getTotalGiftCardValue(): BigDecimal {
    var totalValue = BigDecimal.ZERO
    this.forEach {
        val amountUsed = it.amountUsedV2
        val decimalAmount = amountUsed?.amount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        totalValue = totalValue.add(decimalAmount)
    }
    return totalValue
}

fun Storefront.ProductConnection.getProducts(): List<Storefront.Product> {
    return this.edges.map { it.node }
}


fun List<Storefront.ShippingRate>.asShippingRates(): List<ShippingRate> {
    return this.map {
        it.asShippingRate()
    }
}

fun Storefront.ShippingRate.asShippingRate(): ShippingRate {
    // The price is null when priceV2 is missing.
    return ShippingRate(
        handle = this.handle,
        price = this.priceV2?.asMoney(),
        title = this.title
    )
}

fun Storefront.Payment.asPayment(): Payment {
    return Payment(
        ready = this.ready,
        errorMessage = this.errorMessage
    )
}
