/*
 * One value of a dropdown option: name, selection, availability and an optional image url.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue

data class ProductOptionValueDropdownViewItem(
    val name: String,
    val isSelected: Boolean,
    val isAvailableForPurchase: Boolean,
    val imageUrl: String?
)
