/*
 * Holds a picker value with its availability and selection state.
 */
package co.belvirex.app.models.productoption

/**
 * One value of a product option as the option pickers show it; image is the variant image of a
 * colour value, when the store shows those.
 */
data class LegacyProductOptionValue(
    val value: String,
    var isAvailable: Boolean,
    val image: String? = null
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode and copy ignore
     * whether a value is selected.
     */
    var isSelected: Boolean = false
}
