/*
 * One option of the dropdown selector: its name, type and values, and whether a tap opens a modal.
 * The selected index is the first value marked selected, so flags false, true, true give 1, and
 * all false give null.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption

import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem

data class ProductOptionDropdownViewItem(
    val name: String,
    val productOptionType: ProductOptionType,
    val values: List<ProductOptionValueDropdownViewItem>,
    val showDropdownModalOnClick: Boolean
) {
    /** The index of the selected value, or null while none is selected. */
    val selectionIndexIfAny: Int?
        get() = values.indexOfFirst { it.isSelected }.takeIf { it != -1 }
}
