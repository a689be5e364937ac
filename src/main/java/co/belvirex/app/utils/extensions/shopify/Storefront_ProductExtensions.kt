/*
 * Extension members on Shopify Storefront products that derive prices, images, titles, variant
 * choices, option-picker models, tag badges and video sources from the raw GraphQL response. Most
 * results start from variantsObjects, the variant list sorted by ascending price, so "first" in
 * later members means the cheapest matching variant. Store checks from ShopifyStoreRepository and
 * theme options from BelvirexConfiguration are read on every call and switch filtering and
 * formatting per store. Option building flows from getLegacyProductOptions through
 * getOptionsWithAvailableOptionsValues into per-variant option lists, which are merged when no
 * variant is selected. Several steps mutate the LegacyProductOption objects they return, so
 * callers share those instances.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.R
import co.belvirex.app.analytics.models.ProductAnalyticsModel
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.productoption.LegacyProductOption
import co.belvirex.app.models.productoption.LegacyProductOptionValue
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.constants.VideoConstants
import co.belvirex.app.utils.enums.ProductTagTypes
import co.belvirex.app.utils.extensions.containsAny
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getFirstItemFromSplittedString
import co.belvirex.app.utils.extensions.getStyleCodeFromSku
import co.belvirex.app.utils.extensions.getTextBeforeDash
import co.belvirex.app.utils.extensions.kirillCustomTitle
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.removeGenderPrefix
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.pokos.ProductTagData
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

import com.shopify.buy3.Storefront

import java.math.BigDecimal

/**
 * Unwraps the GraphQL edges and sorts by price ascending; sortedBy is stable, so equal prices keep
 * their response order. A null variants connection yields null rather than an empty list.
 */
val Storefront.Product.variantsObjects: List<Storefront.ProductVariant>?
    get() = this.variants?.edges?.map { it.node }?.sortedBy { it.currencyPrice }

// Only returns available variants
val Storefront.Product.availableVariants: List<Storefront.ProductVariant>
    get() = this.variantsObjects?.filter { it.isAvailableForSale } ?: listOf()

val Storefront.Product.variantsList: List<String>
    get() = this.variantsObjects?.map { it.title } ?: listOf()

/**
 * Price of the cheapest variant; currencyPrice is called on a nullable receiver, so it also
 * decides the value when the product has no variants.
 */
val Storefront.Product.price: BigDecimal
    get() = this.variantsObjects?.firstOrNull().currencyPrice

/**
 * Compare-at price of the same cheapest variant used by price, not the largest compare-at price
 * across variants.
 */
val Storefront.Product.compareAtPrice: BigDecimal
    get() = this.variantsObjects?.firstOrNull().currencyCompareAtPrice

fun Storefront.Product.isAvailableForSale(): Boolean {

    // Culture Kings products tagged as force sold out are never available for sale
    if (ShopifyStoreRepository.isCultureKings()) {
        // The tag must match exactly, including case; a variant-level availability flag is not
        // consulted here.
        if (this.tags.contains("marketing:force-sold-out")) {
            return false
        }
    }
    return this.availableForSale
}

val Storefront.Product.imagesObjects: List<Storefront.Image>
    get() {

        // The PDP blocks theme option is checked before the store check, so when it is on, its
        // alt-text exclusions replace the store's own list.
        val allowedImages = this.images.edges.map { it.node }

        return if (BelvirexConfiguration.themeOptions?.isPDPBlocksEnabled.orFalse()) {
            val filteredAltTags = BelvirexConfiguration.themeOptions?.excludedImageAltText.orEmpty()
            // Images whose alt text contains any excluded phrase, ignoring case, are dropped; an
            // empty exclusion list keeps every image.
            allowedImages.filter { image -> !image.altText.containsAny(filteredAltTags.toTypedArray(), ignoreCase = true) }
        } else if (ShopifyStoreRepository.isFIGS()) {
            allowedImages.filter { image -> !image.altText.containsAny(ShopifyConstants.figsFilteredAltTags, ignoreCase = true) }
        } else {
            allowedImages
        }

    }

val Storefront.Product.shopUrl: String
    get() = "${BelvirexConfiguration.shop?.primaryDomain?.url}/products/$handle"

val Storefront.Product.image: String?
    get() = this.imagesObjects.firstOrNull()?.transformedSrc

val Storefront.Product.imagesUrls: List<String>
    get() = this.imagesObjects.map { it.transformedSrc }

/**
 * IDs come out in the same ascending-price order as variantsObjects; no variants gives an empty
 * list.
 */
fun Storefront.Product.variantsRawIds(rawIdHelper: RawIdHelperInterface): List<String> = variantsObjects?.map { rawIdHelper.rawId(it) } ?: listOf()

fun Storefront.Product.imageWithSize(size: Int): String? = this.imagesObjects.firstOrNull()?.urlWithSize(size)

// Returns the cheapest variant
val Storefront.Product.firstVariant: Storefront.ProductVariant?
    get() = this.variantsObjects?.firstOrNull()

/**
 * Tries to figure out which variant is matching the given selected options
 */
fun Storefront.Product.variantFromMatchingSelectedOptions(selectedOptions: List<Storefront.SelectedOption>): Storefront.ProductVariant? {
    // Scans variants cheapest first, so when several variants satisfy a partial selection the
    // cheapest one is returned.
    return variantsObjects?.firstOrNull { verifyVariantMatchesSelectedOptions(it, selectedOptions) }
}

fun Storefront.Product.hasAvailableVariantFromMatchingSelectedOptions(selectedOptions: List<Storefront.SelectedOption>): Boolean {
    // Same matching as the lookup above, but only variants available for sale count.
    return availableVariants.any { verifyVariantMatchesSelectedOptions(it, selectedOptions) }
}

fun verifyVariantMatchesSelectedOptions(variant: Storefront.ProductVariant, selectedOptions: List<Storefront.SelectedOption>): Boolean {
    // Counts selected options that some option on the variant equals by both name and value; the
    // variant matches only if every selected option is found. An empty selection matches any
    // variant, so the cheapest one wins above.
    val matches = selectedOptions.count { selectedOption ->
        variant.availableSelectedOptions.any { variantOption -> variantOption.name == selectedOption.name && variantOption.value == selectedOption.value }
    }

    return matches == selectedOptions.size
}

/**
 * Map each product to a [ProductWithVariant] with its first variant
 */
fun List<Storefront.Product>.asProductWithVariantList(): List<ProductWithVariant> = this.map { product ->
    ProductWithVariant(
        product = product,
        variant = product.variantsObjects?.firstOrNull()
    )
}

/**
 * Just returns the product title, unless Vendor is enabled in which case it prepends the vendor name as well.
 */
fun Storefront.Product.getProductNameWithVendor(isVendorEnabled: Boolean): String {
    // With the vendor enabled the result looks like "Vendor - Title", where Title is the formatted
    // title rather than the raw one.
    return "${if(isVendorEnabled) "$vendor - " else ""}${this.getFormattedTitle()}"
}


fun Storefront.Product.getFormattedTitle(): String {

    // The alias comes from the configured custom-title metafield and is used to look up the
    // aliased metafield fetched with the product.
    val customProductTitleMetafieldAlias = MetafieldRepository.getCustomProductTitleMetafield()?.alias
    val customProductTitleMetafield = getAliasedMetafield(customProductTitleMetafieldAlias)

    // Branches are tried in order: metafield override, then PDP-block formatting, then
    // store-specific legacy formatting.
    return when {
        // If admin has enabled accepted product title override, and the metafield exists, then we can show it
        BelvirexConfiguration.themeOptions?.customProductTitle != null && customProductTitleMetafield != null -> {
            customProductTitleMetafield.value
        }
        BelvirexConfiguration.themeOptions?.isPDPBlocksEnabled.orFalse() -> {
            val nameFormat = BelvirexConfiguration.themeOptions?.productNameFormat
            val excludedText = nameFormat?.filterText.orEmpty()
            var adjustedTitle = this.title
            if (excludedText.isNotEmpty()) {
                // Keeps only the text following any of the filter texts
                val regex = "(?<=(${excludedText.joinToString("|", transform = { Regex.escape(it) })})).*"
                    .toRegex(RegexOption.IGNORE_CASE)
                val result = regex.find(adjustedTitle)
                result?.let {
                    adjustedTitle = it.value.trim()
                }
            }

            nameFormat?.splitOn?.takeIf { it.isNotBlank() }?.let {
                // Only the first occurrence and its surrounding whitespace is replaced by a
                // newline, so splitOn "-" turns "Classic Tee - Black" into "Classic Tee\nBlack".
                // The split text is put into the pattern without escaping, so regex metacharacters
                // in it keep their regex meaning.
                adjustedTitle = adjustedTitle.replaceFirst("\\s*${it}\\s*".toRegex(), "\n").trim()
            }

            adjustedTitle
        }
        else -> {
            getLegacyFormattedTitle(this.title)
        }
    }
}

fun Storefront.Product.getAliasedMetafield(alias: String?): Storefront.Metafield? {
    // Aliased metafields are stored under the key "metafield__" plus the alias; with a null alias
    // the key becomes "metafield__null". The safe cast yields null when the stored value is not a
    // Metafield.
    return this.get("metafield__${alias}") as? Storefront.Metafield
}

// Store specific formatting of product titles
private fun getLegacyFormattedTitle(title: String): String {
    return when {
        ShopifyStoreRepository.isFIGS() -> title.removeGenderPrefix()
        ShopifyStoreRepository.isKirill() -> title.kirillCustomTitle()
        else -> title
    }
}

/**
 * Builds the URL from the given domain with a fixed https scheme, unlike shopUrl, which uses the
 * shop's configured primary domain URL.
 */
fun Storefront.Product.itemUrl(domain: String): String = "https://$domain/products/${this.handle}"

fun Storefront.Product.filterValidProductOptions(): List<Storefront.ProductOption> {
    return if (ShopifyStoreRepository.isKappa())
        // Under one store check, the option named exactly "Style Number" is hidden from all option
        // building below.
        this.options.filter { it.name != "Style Number" }
    else
        this.options
}

fun Storefront.Product.getProductTagData(): ProductTagData? {
    // Clearance is checked before final sale, so a product qualifying for both gets only the
    // clearance badge.
    return when (getTagType()) {
        ProductTagTypes.CLEARANCE_TAG -> ProductTagData(
            textRes = R.string.clearance_tag,
            textColorRes = R.color.white,
            backgroundRes = R.drawable.bg_right_rounded_tag_red
        )
        ProductTagTypes.FINAL_SALE_TAG -> ProductTagData(
            textRes = R.string.final_sale,
            textColorRes = R.color.price_red,
            backgroundRes = R.drawable.bg_right_rounded_tag_gray
        )
        else -> null
    }
}

val Storefront.Product.showClearanceTag: Boolean
    get() = this.tags.contains("Clearance") && ShopifyStoreRepository.isDressBarn()

val Storefront.Product.showFinalSaleTag: Boolean
    get() = (this.tags.contains("final sale") || this.tags.contains("FINALSALE")) && ShopifyStoreRepository.isJluxlabel()
/**
 * Each tag check also requires its own store check, so the same tags yield NONE on other stores.
 */
fun Storefront.Product.getTagType(): ProductTagTypes {
    return when {
        this.showClearanceTag -> ProductTagTypes.CLEARANCE_TAG
        this.showFinalSaleTag -> ProductTagTypes.FINAL_SALE_TAG
        else -> ProductTagTypes.NONE
    }
}


fun Storefront.Product.getCanonicalTag(): String? {
    return tags.firstOrNull {
        // Uses contains rather than a prefix check and returns the whole tag, prefix included, or
        // null when no tag mentions it.
        it.contains("canonical:")
    }
}

fun Storefront.Product.toProductAnalyticsModel(): ProductAnalyticsModel {
    // The analytics price is that of the cheapest variant, as in price.
    return ProductAnalyticsModel(
        id = RawIdHelper.rawId(this),
        title = title,
        productType = productType,
        price = price,
        handle = handle
    )
}

/**
 * Returns list of all available options for a product as a [LegacyProductOption] usable with [LegacyProductOptionsFlexboxView]
 * @param productOptions use this to pass in the previous list of product options to keep the index of the selected variants
 */
fun Storefront.Product.getLegacyProductOptions(variant: Storefront.ProductVariant?, productOptions: List<LegacyProductOption>?): List<LegacyProductOption> {

    // With a variant, the options reflect that variant's availability; without one, they are
    // merged across all variants.
    var options = this.getOptionsWithAvailableOptionsValues(
        selectedVariant = variant,
        currentOptions = productOptions
    )

    // Filter out the color option for Journelle
    if (ShopifyStoreRepository.isJournelle()) {
        // Compared after lowercasing, so any casing of "color" is removed.
        options = options.filter { it.name?.toLowerCase() != "color" }
    }

    // Options with exactly one value get index 0 as selected; filter returns a new list of the
    // same objects, so this mutates the returned options.
    options.filter { it.values.size == 1 }.forEach { it.selectionIndex = 0 }

    return options
}

/**
 * Returns a list of all selected options for a given variant as a [LegacyProductOption] usable with [LegacyProductOptionsFlexboxView]
 */
fun Storefront.Product.getProductOptionsFromSelectedOptions(variant: Storefront.ProductVariant): List<LegacyProductOption> {
    // Passing null drops any earlier selection state; the loop below sets indexes from the variant
    // itself.
    val options = this.getLegacyProductOptions(variant, null)
    variant.selectedOptions.forEach { selectedOption ->
        options.firstOrNull { it.name == selectedOption.name }?.let { option ->
            val selectedIndex = option.values.indexOfFirst { it.value == selectedOption.value }
            // If the variant's value is missing from the option's values, indexOfFirst gives -1
            // and that is stored, replacing the 0 set for single-value options.
            option.selectionIndex = selectedIndex
        }
    }
    return options
}

/**
 * Helper function for getting the list of all options/available options
 */
fun Storefront.Product.getOptionsWithAvailableOptionsValues(
    selectedVariant: Storefront.ProductVariant?,
    currentOptions: List<LegacyProductOption>?
): List<LegacyProductOption> {
    return selectedVariant?.let {
        // A non-null selected variant produces one variant's options; otherwise every variant's
        // options are merged by availability.
        getProductOptionsForSelectedVariant(it, currentOptions)
    } ?: getProductOptionsForAllVariants(currentOptions)
}

/**
 * Get's all product options that are available for a given [selectedVariant]
 */
fun Storefront.Product.getProductOptionsForSelectedVariant(selectedVariant: Storefront.ProductVariant, currentOptions: List<LegacyProductOption>?): List<LegacyProductOption> {
    // Builds the list for a single variant and takes its only entry; when the product's variants
    // connection is null the inner call returns an empty list and first() throws
    // NoSuchElementException.
    return this.getProductOptionsForVariants(listOf(selectedVariant), currentOptions).first()
}

/**
 * Get's all options in [Storefront.Product.options] for all of its variants (comprising of all available options)
 */
fun Storefront.Product.getProductOptionsForAllVariants(currentOptions: List<LegacyProductOption>?): List<LegacyProductOption> {
    // No variants connection means no options; otherwise each variant's option list is merged into
    // one list per option name.
    val variants = this.variantsObjects ?: return listOf()
    return getProductOptionsForAvailableOptions(this.getProductOptionsForVariants(variants, currentOptions))
}


/**
 * Get's all options in [Storefront.Product.options] for all variants provided
 *
 * It returns a list of the options available for each of the provided variants, ordered in the order provided
 */
fun Storefront.Product.getProductOptionsForVariants(variants: List<Storefront.ProductVariant>, currentOptions: List<LegacyProductOption>?): List<List<LegacyProductOption>> {
    // Get all variants first
    val allVariants = this.variantsObjects ?: return listOf()

    // Produces one inner list per given variant, each holding every valid product option in the
    // product's option order.
    return this.filterValidProductOptions().let { productOptions ->
        variants.map { variant ->
            val variantSelectedOptions = variant.availableSelectedOptions
            productOptions.map { option ->

                // Values of this option that are available for the variant's selected options
                val availableOptionValues = getAvailableOptionValues(
                    productOption = option,
                    variantSelectedOptions = variantSelectedOptions,
                    allVariants = allVariants
                )

                // The earlier selection is found by option name, so indexes carry over between
                // calls as long as names stay the same.
                val selectedOptionIndex = currentOptions?.firstOrNull { it.name == option.name }?.selectionIndex

                // Each value's isAvailable flag comes from getProductOptionValuesList, based on
                // the values computed above and all variants.
                val productOptionValuesList = getProductOptionValuesList(
                    productOption = option,
                    availableOptionValues = availableOptionValues,
                    allVariants = allVariants
                )

                // Select the correct option
                productOptionValuesList.forEachIndexed { index, productOptionValue ->
                    productOptionValue.isSelected = selectedOptionIndex == index && productOptionValue.isAvailable
                }

                // The stored index keeps the previous selection even when that value is now
                // unavailable; only isSelected reflects availability.
                LegacyProductOption(option.name, productOptionValuesList, selectedOptionIndex)
            }
        }
    }
}

/**
 * From a list of of [LegacyProductOption]'s, who represent all product options available for all variants we find out
 * which options are globally available, and which aren't. Those which aren't available we mark as [LegacyProductOptionValue.isAvailable] false
 */
private fun getProductOptionsForAvailableOptions(productsOptionForVariants: List<List<LegacyProductOption>>): List<LegacyProductOption> {

    // Collects option names in first-seen order without duplicates; unnamed options are skipped
    // and never appear in the result.
    val optionsTitles = mutableListOf<String>()
    productsOptionForVariants.forEach { productsOption ->
        productsOption.mapNotNull { it.name }.forEach { name ->
            if (!optionsTitles.contains(name)) {
                optionsTitles.add(name)
            }
        }
    }

    // Loop through all options (option is for example color, size etc)
    return optionsTitles.map { title ->
        val optionValues = mutableListOf<LegacyProductOptionValue>()
        // Gathers the values of the option with this name from every variant's list, so the same
        // value can appear many times.
        productsOptionForVariants
            .mapNotNull { productsOption -> productsOption.firstOrNull { it.name == title } }
            .forEach { productOption ->
                optionValues.addAll(productOption.values)
            }

        // A value is available if it's available for any of the variants
        optionValues.map { it.value }.distinct().forEach { value ->
            val variationOfOption = optionValues.filter { it.value == value }
            // Availability is OR-ed across copies: a value shown unavailable for one variant but
            // available for another ends up available on every copy.
            val containsAvailableOption = variationOfOption.any { it.isAvailable }
            variationOfOption.forEach { it.isAvailable = containsAvailableOption }
        }

        // Remove any duplicates
        LegacyProductOption(title, optionValues.distinct(), null)
    }
}

/**
 * Matches on the variant's selectedOptions, not availableSelectedOptions, and returns the cheapest
 * available match.
 */
fun Storefront.Product.getFirstAvailableVariantBySelectedOption(optionName: String, optionValue: String): Storefront.ProductVariant? =
    availableVariants.firstOrNull { variant ->
        variant.selectedOptions.any { option ->
            option.name == optionName && option.value == optionValue
        }
    }

fun Storefront.Product.getFirstAvailableVariant() = this.availableVariants.firstOrNull()

fun Storefront.Product.getPlusSizeVariants(): List<Storefront.ProductVariant> {
    return variantsObjects?.filter { it.isPlusSize() }.orEmpty()
}

fun Storefront.Product.getAvailablePlusSizeVariants(): List<Storefront.ProductVariant> {
    return availableVariants.filter { it.isPlusSize() }
}

fun Storefront.Product.getFirstAvailablePlusSizeVariant(): Storefront.ProductVariant? {
    return getAvailablePlusSizeVariants().firstOrNull()
}

fun Storefront.Product.getFirstPlusSizeVariant(): Storefront.ProductVariant? {
    return getPlusSizeVariants().firstOrNull()
}

fun Storefront.Product.hasPlusSizeVariant(): Boolean {
    return getPlusSizeVariants().isNotEmpty()
}

fun Storefront.Product.getAvailableVariant(
    variantId: String?,
    attemptToFilterPlusSize: Boolean = false,
    fallbackToFirstAvailable: Boolean = false
): Storefront.ProductVariant? {
    // The fallback flag goes both to getFirstById and to choosing the cheapest available variant
    // when no variant is found by ID.
    var variant = availableVariants.getFirstById(variantId, fallbackToFirstAvailable)
        ?: if (fallbackToFirstAvailable) getFirstAvailableVariant() else null

    // The plus-size override runs only when a variant was found, the caller asked for it and the
    // store check passes.
    if (variant != null && attemptToFilterPlusSize && ShopifyStoreRepository.isFashionNovaProd()) {
        // The plus-size candidates come from all variants, not only available ones.
        val plusSizeAvailable = getPlusSizeVariants().getFirstById(variantId, fallbackToFirstAvailable)
        // Without fallback the variant is replaced by the plus-size lookup result even when that
        // result is null; with fallback a null result keeps the variant found above.
        if (plusSizeAvailable != null || fallbackToFirstAvailable.not()) {
            variant = plusSizeAvailable
        }
    }

    return variant
}

fun Storefront.Product.getPlusSizeImagesUrls(imageSize: Int? = null): List<String> {
    return imagesObjects.mapNotNull { it.getPlusSizeImageUrl(imageSize) }
}

fun Storefront.Product.getFirstPlusSizeImageUrl(imageSize: Int? = null): String? {
    return getPlusSizeImagesUrls(imageSize).firstOrNull()
}

fun Storefront.Product.getImagesUrls(isFromPlusSizeCollection: Boolean = false): List<String> {
    val plusSizeImages = getPlusSizeImagesUrls()
    // Plus-size images replace the normal list only when all three hold: the caller comes from a
    // plus-size collection, the store check passes and at least one plus-size image exists.
    return if (!isFromPlusSizeCollection || !ShopifyStoreRepository.isFashionNovaProd() || plusSizeImages.isEmpty()) {
        imagesUrls
    } else {
        plusSizeImages
    }
}

fun Storefront.Product.getImageUrl(
    variant: Storefront.ProductVariant?,
    filterPlusSizeImages: Boolean,
    imageSize: Int = 400
): String? {

    val variantImage = variant?.image?.urlWithSize(imageSize)
    val image = imageWithSize(imageSize)
    val plusSizeImage = getFirstPlusSizeImageUrl(imageSize)

    // A null variant counts as plus size through orTrue, so only an explicit non-plus-size variant
    // blocks the plus-size image.
    return if (filterPlusSizeImages && ShopifyStoreRepository.isFashionNovaProd() && variant?.isPlusSize().orTrue() && plusSizeImage.isNullOrBlank().not()) {
        plusSizeImage
    } else {
        // Otherwise the variant's own image wins and the product's first image is the fallback.
        variantImage ?: image
    }
}

fun List<Storefront.Product>.filterProductColors(
    productTitle: String,
    canonicalTag: String?,
    styleCode: String,
    query: String
): List<Storefront.Product> {
    return when {
        // The style code comes from the SKU of each product's cheapest variant; a missing SKU
        // gives null, which never equals styleCode.
        ShopifyStoreRepository.isFIGS() -> filter {
            val sku = it.variantsObjects?.firstOrNull()?.sku
            val productStyleCode = sku?.getStyleCodeFromSku()
            productStyleCode.equals(styleCode)
        }
        ShopifyStoreRepository.isJournelle() -> filter {
            // Products need at least one available variant, a title whose first split item equals
            // productTitle, and the canonical tag.
            it.availableVariants.isNotEmpty() &&
                    it.title.getFirstItemFromSplittedString().orEmpty() == productTitle &&
                    it.tags.contains(canonicalTag)
        }
        ShopifyStoreRepository.isISawItFirst() -> filter {
            // Takes the part of the handle after its last dash, so "red-dress-12345" yields
            // "12345", or the whole handle when it has no dash.
            val regex: Regex = Regex("[^-]+$")
            regex.find(it.handle.orEmpty())?.value == query
        }

        else ->filter {
            // Default rule: an available variant and a matching first title segment; canonicalTag,
            // styleCode and query are unused here.
            it.availableVariants.isNotEmpty() &&
                    it.title.getFirstItemFromSplittedString().orEmpty() == productTitle
        }
    }
}

fun Storefront.Product.titleHasMoreThanOneWord(): Boolean {
    // Splits on dashes, not spaces: "Tee - Black" gives two parts and returns true, while "Classic
    // Tee" returns false.
    return this.title.split("-").size > 1
}
fun Storefront.Product.getProductColorName(): String {
    // Uses the cheapest available variant; if none is available the options are merged from all
    // variants instead.
    return getOptionsWithAvailableOptionsValues(
        selectedVariant = getFirstAvailableVariant(),
        currentOptions = null
    ).firstOrNull {
        // The first value of the option named "color", ignoring case, is used; with no such option
        // the formatted title is returned.
        it.name?.toLowerCase() == "color"
    }?.values?.firstOrNull()?.value ?: getFormattedTitle()
}

fun Storefront.Product.hasOnlyOneVariant(): Boolean {
    // Also true when the cheapest variant's title contains "Default Title" or "Default", as for
    // products with a single placeholder variant.
    return variantsList.size == 1 || variantsList.firstOrNull()
        ?.containsAny(arrayOf("Default Title", "Default")).orFalse()
}

/**
 * The hard cast throws if any metafield node is not a Storefront.Metafield.
 */
fun Storefront.Product.getMetafieldsObjects(): List<Storefront.Metafield> = this.metafields.edges.map { it.node as Storefront.Metafield }

val Storefront.Product.getProductOptionSpinnerTitle: String
    get() = when {
        // Under some store checks the spinner shows the colour name, with one store keeping only
        // the text before the dash.
        ShopifyStoreRepository.isJournelle() -> this.getProductColorName()
        ShopifyStoreRepository.isFIGS() -> this.getProductColorName().getTextBeforeDash()
        else -> this.getFormattedTitle()
    }

fun Storefront.Product.getProductVideoSource(): Storefront.VideoSource? {
    // Takes video media only, keeps sources whose MIME type is in the supported list (ignoring
    // case), prefers a 720x720 source, otherwise the first supported one. The first video that has
    // any supported source wins; videos without one are skipped.
    return this.media.edges.mapNotNull{ it.node as? Storefront.Video }
        .mapNotNull { it.sources?.filter{ source -> source.mimeType.equalsToAny(*VideoConstants.supportedMimeTypes.toTypedArray(), ignoreCase = true) } }
        .mapNotNull { sources -> sources.firstOrNull { it.width == 720 && it.height == 720 } ?: sources.firstOrNull() }.firstOrNull()
}

fun Storefront.Product.getProductExternalVideoSource(): Storefront.ExternalVideo? {
    // The first external video in media order, or null when there is none.
    return this.media.edges.mapNotNull { it.node as? Storefront.ExternalVideo }.firstOrNull()
}
