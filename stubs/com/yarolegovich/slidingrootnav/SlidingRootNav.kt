// Stand-in for SlidingRootNav's SlidingRootNav: a menu that lies behind the screen's content.
package com.yarolegovich.slidingrootnav

interface SlidingRootNav {

    val isMenuOpened: Boolean

    fun openMenu(animated: Boolean = true)

    fun closeMenu(animated: Boolean = true)
}
