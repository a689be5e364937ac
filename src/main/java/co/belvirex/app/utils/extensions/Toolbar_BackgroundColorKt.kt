/*
 * Sets the toolbar background from the merchant's primary theme colour, only when that colour
 * exists and parses.
 */
package co.belvirex.app.utils.extensions

import androidx.appcompat.widget.Toolbar
import co.belvirex.app.utils.BelvirexConfiguration

/**
 * Gives the toolbar the theme's primary colour as background; without one it keeps its own.
 */
fun Toolbar.updateBackgroundColor() {
    BelvirexConfiguration.merchantThemePrimary?.asColor?.let { setBackgroundColor(it) }
}
