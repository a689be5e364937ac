/*
 * Sealed so that MainMenuAdapter's when over rows is exhaustive, and each subclass picks the row's
 * view type. Spinner rows are data classes, so a pick is reported as a copy with a new
 * selectedPosition.
 */
package co.belvirex.app.main.utils.sealeds

import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption

/**
 * One row of the drawer menu: a menu entry, or a spinner of apps or currencies with the option
 * picked in it (-1 for none).
 */
sealed class MenuItemHolder {

    data class Text(val menuEntry: MenuEntry) : MenuItemHolder()

    data class AppSwitcherSpinner(
        val selectedPosition: Int,
        val options: List<AppSwitcherSpinnerOption>
    ) : MenuItemHolder()

    data class CurrencySpinner(
        val selectedPosition: Int,
        val options: List<CurrencySpinnerOption>
    ) : MenuItemHolder()
}
