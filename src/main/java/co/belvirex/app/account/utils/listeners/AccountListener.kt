/*
 * Each callback takes no arguments; which method is called is all that tells the screen apart.
 */
package co.belvirex.app.account.utils.listeners

/**
 * Implemented by the activity that hosts the account screens, so it can title its toolbar after
 * the screen shown.
 */
interface AccountListener {
    fun onShowAccount()
    fun onShowLogin()
    fun onShowSignUp()
}
