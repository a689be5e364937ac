/*
 * Called by the session row when the sign-in area is tapped.
 */
package co.belvirex.app.checkout.utils.listeners

interface SessionListener {
    fun signInClicked()
}
