package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.models.productoption.LegacyProductOptionValue
import com.shopify.buy3.Storefront

/**
 * The values of productOption that some for-sale variant offers together with the other options
 * of variantSelectedOptions.
 */
fun getAvailableOptionValues(
    productOption: Storefront.ProductOption,
    variantSelectedOptions: List<Storefront.SelectedOption>,
    allVariants: List<Storefront.ProductVariant>
): List<String> = productOption.getAvailableOptionValues(variantSelectedOptions, allVariants)

/**
 * The values of productOption as the option pickers show them.
 */
fun getProductOptionValuesList(
    productOption: Storefront.ProductOption,
    availableOptionValues: List<String>,
    allVariants: List<Storefront.ProductVariant>
): List<LegacyProductOptionValue> = productOption.getProductOptionValuesList(availableOptionValues, allVariants)
