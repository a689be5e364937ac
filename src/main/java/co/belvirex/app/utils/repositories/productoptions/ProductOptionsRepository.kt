/*
 * Builds the list of selectable options for a Storefront product and decides whether an option
 * value can still be bought given the current selections. getProductOptions drops options named in
 * the theme's hidden list and converts the rest. It can also fetch color-related products and
 * append them as one colored option, which replaces any plain color option. After the first
 * successful build, that colored option is cached on the instance and reused. Availability checks
 * copy the selection map, apply the candidate value, turn indices into option name/value pairs and
 * search for an available variant matching all of them.
 */
package co.belvirex.app.utils.repositories.productoptions

import androidx.annotation.VisibleForTesting
import co.belvirex.app.R
import co.belvirex.app.models.productoption.ColoredProductOption
import co.belvirex.app.models.productoption.ColoredProductOptionValue
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.constants.ShopifyConstants
import co.belvirex.app.utils.enums.colorrelatedproducts.DisplayNameType
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getStyleCodeFromSku
import co.belvirex.app.utils.extensions.shopify.filterValidProductOptions
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import co.belvirex.app.utils.extensions.shopify.getFirstVariant
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.coloredproducts.ColoredProductsRepository
import co.belvirex.app.utils.repositories.coloredproducts.ColoredProductsRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.shopify.buy3.Storefront.Product

class ProductOptionsRepository(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val coloredProductsRepository: ColoredProductsRepositoryInterface = ColoredProductsRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val suspendAsyncHelper: SuspendAsyncHelper = SuspendAsyncHelper
) : ProductOptionsRepositoryInterface {

    /**
     * Set only after a non-empty colored product list was fetched and never reset here, so later
     * calls with a different product get the same cached option.
     */
    private var coloredProductOption: ColoredProductOption? = null

    override suspend fun getProductOptions(
        product: Product,
        withColoredProductOptions: Boolean
    ): List<ProductOption> {
        // When the flag is false the colored option stays null, so filtering below keeps any plain
        // color option.
        val coloredProductOption = when (withColoredProductOptions) {
            true -> getColoredProductsOption(product)
            else -> null
        }
        val hiddenProductOptions: List<String> =
            belvirexConfiguration.themeOptions?.hiddenProductOptions ?: emptyList()
        val storefrontProductOptions: List<ProductOption> = product.options.filter {
            it.name !in hiddenProductOptions
        }.map { o ->
            ProductOption(name = o.name, values = o.values.map { ProductOptionValue(it) })
        }
        val filtered = filterOutInvalidProductOptions(storefrontProductOptions, coloredProductOption)
        // A colored option, when present, always ends up last; listOfNotNull adds nothing for
        // null.
        return filtered + listOfNotNull(coloredProductOption)
    }

    /**
     * Colored values are judged by their own linked product's availability; plain values are
     * judged against this product's variants.
     */
    override fun isProductOptionValueAvailableForPurchase(
        product: Product,
        productOptionValue: ProductOptionValue,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ) = when (productOptionValue) {
        is ColoredProductOptionValue -> productOptionValue.product.isAvailableForSale()
        else -> {
            // True only if at least one available variant carries every selected name/value pair.
            // Example: selection {Size: 1} with sizes [S, M] and candidate Color=Red gives pairs
            // Size=M and Color=Red, so an available "M / Red" variant makes it true. No available
            // variants gives false.
            product.getAvailableVariants().any { variant ->
                val allSelectedValues = selectValueAndGetAllSelectedValues(
                    product,
                    productOption,
                    productOptionValue,
                    productOptionsSelectionMap
                )
                allSelectedValues.all { selectedValue ->
                    variant.selectedOptions.any {
                        it.name == selectedValue.name && it.value == selectedValue.value
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal suspend fun getColoredProductsOption(product: Product): ColoredProductOption? {
        val coloredProducts: List<Product>
        return when {
            // The cached option wins even before the repository's enabled check.
            coloredProductOption != null -> coloredProductOption
            !coloredProductsRepository.isEnabled() -> null
            else -> {
                coloredProducts = fetchColoredProducts(product)
                // An empty result, which includes a failed fetch, returns null without caching, so
                // the next call fetches again.
                if (coloredProducts.isEmpty()) {
                    return null
                }

                // The option name comes from the localized color string, and
                // filterOutInvalidProductOptions matches against it.
                val optionName = resourceRepository.getString(R.string.color)
                coloredProductOption = ColoredProductOption(
                    optionName, coloredProducts.map {
                        ColoredProductOptionValue(getColoredProductTitle(it), it, it.getImage())
                    })
                return coloredProductOption
            }
        }
    }

    /**
     * Resolves a colored value's label from relatedProductsConfig.displayName, falling back to the
     * formatted title when no config or type is set.
     */
    private fun getColoredProductTitle(product: Product): String {
        val title = product.getFormattedTitle()
        val displayName =
            belvirexConfiguration.themeOptions?.relatedProductsConfig?.displayName ?: return title

        val type = displayName.type ?: return title

        val valueFromDisplayName = when (type) {
            // Uses the first value of the option whose name matches optionName ignoring case, or
            // the title when no such option exists.
            DisplayNameType.PRODUCT_OPTION -> product.options.firstOrNull {
                it.name.equals(
                    displayName.optionName,
                    ignoreCase = true
                )
            }?.values?.first() ?: title
            DisplayNameType.PRODUCT_TITLE -> title
            else -> return title
        }

        // if the regex is null or doesn't match, the valueFromDisplayName is returned
        // if it matches, the portion matching the regex is returned
        return displayName.regex?.let {
            // Example: regex "\w+$" on "Shirt - Navy" yields "Navy"; no match keeps the whole
            // string.
            Regex(it).find(valueFromDisplayName)?.value
        } ?: valueFromDisplayName
    }

    /**
     * Keeps only options that pass containsSelectableValues.
     */
    private fun filterOutInvalidProductOptions(
        productOptions: List<ProductOption>,
        coloredProductsOption: ColoredProductOption?,
    ) = productOptions
        .filter { it.containsSelectableValues() }
        .run {
            // Without a colored option, color-named options stay as ordinary options.
            if (coloredProductsOption == null) return@run this
            // Drops options named like any ShopifyConstants color name or the colored option's own
            // name, ignoring case, so color is not offered twice.
            return@run filterNot {
                it.name.equalsToAny(
                    *ShopifyConstants.COLOR_PRODUCT_OPTION_NAME,
                    coloredProductsOption.name,
                    ignoreCase = true
                )
            }
        }

    @VisibleForTesting
    internal suspend fun fetchColoredProducts(
        product: Product
    ): List<Product> =
        try {
            // Bridges the callback-based fetch into a suspend call, passing the style code from
            // the first variant's SKU, or an empty string when there is no SKU.
            suspendAsyncHelper.runAsSuspendAsync { onSuccess, onError ->
                coloredProductsRepository.fetchColoredProducts(
                    product,
                    product.getFirstVariant()?.sku?.getStyleCodeFromSku() ?: "",
                    onSuccess,
                    onError
                )
            }
        } catch (e: Exception) {
            // Any failure becomes an empty list, which the caller treats as "no colored products".
            emptyList()
        }

    private fun selectValueAndGetAllSelectedValues(
        product: Product,
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionsSelectionMap: Map<String, Int?>
    ): List<SelectedOption> {
        // Works on a copy, so the caller's selection map is left unchanged.
        val updatedOptionsSelection =
            selectOptionValue(productOption, productOptionValue, productOptionsSelectionMap)
        return getSelectedOptionValues(product, updatedOptionsSelection)
    }

    /**
     * One option name/value pair, compared field by field with a variant's selectedOptions.
     */
    private data class SelectedOption(val name: String, val value: String)

    private fun selectOptionValue(
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionsSelectionMap: Map<String, Int?>
    ): Map<String, Int?> =
        productOptionsSelectionMap.toMutableMap().apply {
            /**
             * Example: values [S, M, L] with candidate M stores Size → 1. A candidate not in the
             * list stores null, which clears that option's selection.
             */
            val selection = productOption.values.indexOfFirst { it.name == productOptionValue.name }
            set(productOption.name, if (selection == -1) null else selection)
        }

    private fun getSelectedOptionValues(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>
    ): List<SelectedOption> {
        // Indices are resolved against the product's options as returned by
        // filterValidProductOptions.
        val productOptionsToSearchIn = product.filterValidProductOptions()
        return productOptionsSelectionMap.entries.mapNotNull {
            // Null indices, unknown option names and out-of-range indices drop the entry, so it
            // puts no constraint on variant matching.
            val selectedIndex = it.value ?: return@mapNotNull null
            SelectedOption(
                it.key,
                productOptionsToSearchIn
                    .firstOrNull { productOption -> productOption.name == it.key }
                    ?.values?.getOrNull(selectedIndex) ?: return@mapNotNull null
            )
        }
    }
}
