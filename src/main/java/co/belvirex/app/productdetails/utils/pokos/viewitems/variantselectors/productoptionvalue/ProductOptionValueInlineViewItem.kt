/*
 * One value of an inline option row: name, selection, availability and a packed ARGB colour.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue

import androidx.annotation.ColorInt

data class ProductOptionValueInlineViewItem(
    val name: String,
    val isSelected: Boolean,
    val isAvailableForPurchase: Boolean,
    @ColorInt val colorInt: Int
)
