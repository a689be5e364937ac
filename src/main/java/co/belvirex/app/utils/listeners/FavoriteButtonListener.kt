package co.belvirex.app.utils.listeners

import com.varunest.sparkbutton.SparkEventListener

/**
 * The favourite (heart) button's listener: told with the button's new state when a tap toggles it.
 */
interface FavoriteButtonListener : SparkEventListener
