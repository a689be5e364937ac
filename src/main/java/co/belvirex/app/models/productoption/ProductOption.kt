package co.belvirex.app.models.productoption

/**
 * A product option (e.g. size) with its values, in the Storefront's order.
 */
open class ProductOption(
    open val name: String,
    open val values: List<ProductOptionValue>
) {
    /** False for an option with no values, or with only Shopify's placeholder "Default Title". */
    fun containsSelectableValues(): Boolean =
        values.isNotEmpty() && !(values.size == 1 && values.first().name == "Default Title")
}
