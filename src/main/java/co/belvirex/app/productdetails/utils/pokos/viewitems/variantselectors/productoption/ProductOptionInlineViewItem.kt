/*
 * One option row of the inline selector: its name, type and values, where a value's index in
 * values is the index a tap reports.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption

import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem

data class ProductOptionInlineViewItem(
    val name: String,
    val productOptionType: ProductOptionType,
    val values: List<ProductOptionValueInlineViewItem>
)
