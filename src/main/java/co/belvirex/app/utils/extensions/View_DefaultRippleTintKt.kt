/*
 * Applies the merchant accent colour, when set and parsable, to the view's background ripple
 * through updateRippleTint.
 */
package co.belvirex.app.utils.extensions

import android.view.View
import co.belvirex.app.utils.BelvirexConfiguration

/**
 * Tints the view (a button) and its ripple with the merchant's accent colour; the view keeps its
 * own colours when the theme has none.
 */
fun View.setDefaultRippleTint() {
    BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let { updateRippleTint(it) }
}
