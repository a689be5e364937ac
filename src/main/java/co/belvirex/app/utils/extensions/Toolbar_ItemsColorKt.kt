/*
 * Recolours a toolbar's title, subtitle and icons with the merchant's icon colour.
 */
package co.belvirex.app.utils.extensions

import android.graphics.PorterDuff
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import co.belvirex.app.utils.BelvirexConfiguration

/**
 * Gives the toolbar's title, navigation and overflow icons and menu item icons the theme's icon
 * colour; without one the toolbar keeps its own colours.
 */
fun Toolbar.updateToolbarItemsColor() {
    // Returns early when the colour is missing or unparsable, so nothing is partly tinted.
    val color = BelvirexConfiguration.themeOptions?.merchantThemeIcon?.asColor ?: return
    setTitleTextColor(color)
    setSubtitleTextColor(color)
    // Each drawable is mutated before tinting, so shared drawables used elsewhere keep their
    // colour.
    navigationIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    overflowIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    menu.children.forEach { item ->
        item.icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
