package co.belvirex.app.models.productoption

/**
 * A product option (e.g. size) with its values and the index of the chosen one, if any.
 */
class LegacyProductOption(
    val name: String?,
    val values: List<LegacyProductOptionValue>,
    var selectionIndex: Int?
)
