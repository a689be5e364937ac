package co.belvirex.app.utils.extensions

import androidx.annotation.DrawableRes
import co.belvirex.app.R
import co.belvirex.app.models.app.App

/**
 * The cart icon of the app's toolbar: the shopping bag, or the Fashion Nova stores' own cart.
 */
@get:DrawableRes
@get:JvmName("cartIconValue")
val App.cartIcon: Int
    get() = when (shopifyStore) {
        "fnova", "fnovadev2" -> R.drawable.menu_icon_fncart
        else -> R.drawable.menu_icon_bag
    }

/**
 * [cartIcon] as a function.
 */
@DrawableRes
fun App.getCartIcon(): Int = cartIcon
