/*
 * Single-method callback that hands a clicked Storefront.Order to its implementer.
 */
package co.belvirex.app.order.utils.llisteners

import com.shopify.buy3.Storefront

interface OnOrderClickListener {
    fun onOrderClick(order: Storefront.Order)
}
