/*
 * Holds a tab's drawable resource and title, copied from the constructor into read-only
 * properties.
 */
package co.belvirex.app.main.utils.pokos

import androidx.annotation.DrawableRes

/**
 * A home section tab drawn with an icon and a title.
 */
class TabWithIcon(@DrawableRes icon: Int, name: String) {
    @DrawableRes
    val tabIconRes: Int = icon
    val tabTitle: String = name
}
