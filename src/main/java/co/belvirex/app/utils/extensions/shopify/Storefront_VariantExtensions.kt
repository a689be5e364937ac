package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.analytics.models.VariantAnalyticsModel
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/** The variant's prices in the selected currency, as fragmentForVariant asks for them. */
private val Storefront.ProductVariant.selectedCurrencyPrices: Storefront.ProductVariantPricePair?
    get() = presentmentPrices?.edges?.firstOrNull()?.node

/**
 * The variant's price in the selected currency (else its priceV2 amount), zero when it has none.
 * Variants are sorted by it.
 */
@get:JvmName("currencyPriceProperty")
val Storefront.ProductVariant.currencyPrice: BigDecimal
    get() = (selectedCurrencyPrices?.price ?: priceV2)?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * The variant's compare-at price in the selected currency (else its own), zero when it has none.
 */
@get:JvmName("currencyCompareAtPriceProperty")
val Storefront.ProductVariant.currencyCompareAtPrice: BigDecimal
    get() = (selectedCurrencyPrices?.compareAtPrice ?: compareAtPriceV2)?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * A possibly missing variant's price (a product's first variant), zero when there is no variant.
 */
@get:JvmName("optionalCurrencyPriceProperty")
val Storefront.ProductVariant?.currencyPrice: BigDecimal
    get() = this?.currencyPrice ?: BigDecimal.ZERO

@get:JvmName("optionalCurrencyCompareAtPriceProperty")
val Storefront.ProductVariant?.currencyCompareAtPrice: BigDecimal
    get() = this?.currencyCompareAtPrice ?: BigDecimal.ZERO

fun Storefront.ProductVariant.getCurrencyPrice(): BigDecimal = currencyPrice

fun Storefront.ProductVariant.getCurrencyCompareAtPrice(): BigDecimal = currencyCompareAtPrice

/** A possibly missing variant's price, zero when there is no variant. */
@JvmName("optionalGetCurrencyPrice")
fun Storefront.ProductVariant?.getCurrencyPrice(): BigDecimal = currencyPrice

/** A possibly missing variant's compare-at price, zero when there is no variant. */
@JvmName("optionalGetCurrencyCompareAtPrice")
fun Storefront.ProductVariant?.getCurrencyCompareAtPrice(): BigDecimal = currencyCompareAtPrice

/**
 * False when the store did not say (availableForSale missing).
 */
fun Storefront.ProductVariant.isAvailableForSale(): Boolean = availableForSale.orFalse()

/** False when there is no variant. */
@JvmName("optionalIsAvailableForSale")
fun Storefront.ProductVariant?.isAvailableForSale(): Boolean = this?.availableForSale.orFalse()

@get:JvmName("isAvailableForSaleProperty")
val Storefront.ProductVariant.isAvailableForSale: Boolean
    get() = isAvailableForSale()

/**
 * The variant's selected options, empty when they were not asked for.
 */
@get:JvmName("availableSelectedOptionsProperty")
val Storefront.ProductVariant.availableSelectedOptions: List<Storefront.SelectedOption>
    get() = selectedOptions.orEmpty()

fun Storefront.ProductVariant.getAvailableSelectedOptions(): List<Storefront.SelectedOption> = availableSelectedOptions

/**
 * A plus size is a size value such as "1X" to "5X" or one that says "plus".
 */
fun Storefront.ProductVariant.isPlusSize(): Boolean = availableSelectedOptions.any { option ->
    option.value?.let { value -> PLUS_SIZE.matches(value.trim()) || value.contains("plus", ignoreCase = true) }.orFalse()
}

private val PLUS_SIZE = Regex("[0-5]X", RegexOption.IGNORE_CASE)

fun Storefront.ProductVariant.getTransformedImage(): String? = image?.transformedSrc

/**
 * The variant whose id (in either Storefront or raw form) is variantId; with no match, the first
 * variant when fallbackToFirst is set, else null.
 */
fun List<Storefront.ProductVariant>.getFirstById(variantId: String?, fallbackToFirst: Boolean = false): Storefront.ProductVariant? =
    firstOrNull { variant ->
        variantId != null && (variant.id?.toString() == variantId || variant.id?.toString()?.let { rawIdOf(it) } == variantId)
    } ?: if (fallbackToFirst) firstOrNull() else null

private fun rawIdOf(id: String): String {
    val gid = if (id.startsWith("gid://")) id else try {
        String(java.util.Base64.getMimeDecoder().decode(id))
    } catch (e: IllegalArgumentException) {
        id
    }
    return gid.substringAfterLast('/').substringBefore('?')
}

/**
 * The variants that carry every one of the selected options (same name and value); all of them
 * when none is selected.
 */
fun List<Storefront.ProductVariant>.getVariantsMatchingSelectedOptions(
    selectedOptions: List<Storefront.SelectedOption>
): List<Storefront.ProductVariant> = filter { variant ->
    selectedOptions.all { selected ->
        variant.availableSelectedOptions.any { it.name == selected.name && it.value == selected.value }
    }
}

/**
 * The image of the first variant whose value of option is optionValue, e.g. the picture of the
 * red variant for the colour "Red".
 */
fun List<Storefront.ProductVariant>.getVariantImageByColorOption(
    optionValue: String,
    option: Storefront.ProductOption
): String? = firstOrNull { variant ->
    variant.availableSelectedOptions.any { it.name == option.name && it.value == optionValue }
}?.image?.transformedSrc

/**
 * The variant as analytics events carry it: its numeric id, its title and its price.
 */
fun Storefront.ProductVariant.toVariantAnalyticsModel(): VariantAnalyticsModel =
    VariantAnalyticsModel(rawId = RawIdHelper.rawId(this), name = title, price = currencyPrice)
