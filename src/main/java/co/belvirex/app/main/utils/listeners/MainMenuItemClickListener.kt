/*
 * MainMenuAdapter reports taps and new spinner picks through this single callback.
 */
package co.belvirex.app.main.utils.listeners

import co.belvirex.app.main.utils.sealeds.MenuItemHolder

interface MainMenuItemClickListener {
    /** A menu entry was tapped, or an option was picked in a menu spinner. */
    fun onMainMenuItemClicked(menuItemHolder: MenuItemHolder)
}
