/*
 * A single callback, with no arguments, for closing the cart.
 */
package co.belvirex.app.cart.utils.listeners

/**
 * Implemented by the host of the cart screen, which decides how the cart is closed.
 */
interface CartListener {
    fun onCloseCart()
}
