/*
 * Receives the chosen options, as Storefront selected-option pairs, once the selection is updated.
 */
package co.belvirex.app.productdetails.utils.listeners

import com.shopify.buy3.Storefront

interface ProductOptionsSelectionListener {

    fun onSelectedOptionsUpdated(selectedOptions: List<Storefront.SelectedOption>)
}
