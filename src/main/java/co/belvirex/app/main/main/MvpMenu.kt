package co.belvirex.app.main.main

import co.belvirex.app.main.utils.MenuDestination

/**
 * The menu destinations this app can open; configured menu entries leading elsewhere are not
 * shown.
 */
val MVP_MENU: List<MenuDestination> = MenuDestination.values().filter { it != MenuDestination.UNKNOWN }
