/*
 * Lets the inline option selector report a tap on one option value, passing the value's view item
 * and its position in the row.
 */
package co.belvirex.app.productdetails.utils.listeners

import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem

interface InlineProductOptionClickListener {

    /**
     * [index] is the value's position within its option row.
     */
    fun onProductOptionValueClicked(value: ProductOptionValueInlineViewItem, index: Int)
}
