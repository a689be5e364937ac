package co.belvirex.app.main.utils.pokos

import androidx.annotation.DrawableRes

/**
 * An app of the app switcher: its title and its flag, when one is known.
 */
data class AppSwitcherSpinnerOption(val title: String, @DrawableRes val flagResId: Int?)
