/*
 * The dropdown option selector block: one entry per product option, each with its values and which
 * of them, if any, is selected.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem

data class VariantSelectionDropdownViewItem(
    val productOptions: List<ProductOptionDropdownViewItem>
) : PDPBlockViewItem(PDPViewType.VARIANT_DROPDOWN.value)
