/*
 * Starts the cart screen through the intent that AddressableActivities.CART_ACTIVITY builds for
 * the app's own package.
 */
package co.belvirex.app.utils.navigation

import android.content.Context

import co.belvirex.app.utils.enums.AddressableActivities

/**
 * Object to handle navigation to the cart
 */
object CartNavigator {

    fun openCart(context: Context) {
        context.startActivity(AddressableActivities.CART_ACTIVITY.getIntentFor(context.packageName))
    }
}
