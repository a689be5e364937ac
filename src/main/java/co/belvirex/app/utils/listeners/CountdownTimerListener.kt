/*
 * Lets a product view react, given that product, once its countdown reaches zero.
 */
package co.belvirex.app.utils.listeners

import com.shopify.buy3.Storefront

/**
 * Told when the launch countdown shown on a product has run out.
 */
interface CountdownTimerListener {
    fun onCountdownTimerFinished(product: Storefront.Product)
}
