package co.belvirex.app.productdetails.utils.pokos

import co.belvirex.app.models.productoption.LegacyProductOption
import com.shopify.buy3.Storefront

/**
 * What the legacy product screen's pickers show: the product's options, the products of its other
 * colours and which of them is this one.
 */
data class VariantSpinnersData(
    val productOptions: List<LegacyProductOption>,
    val productColors: List<Storefront.Product>,
    val selectedColorIndex: Int
) {
    /** True when every option has a name and at least one value to pick. */
    fun hasValidData(): Boolean = productOptions.all { !it.name.isNullOrEmpty() && it.values.isNotEmpty() }
}
