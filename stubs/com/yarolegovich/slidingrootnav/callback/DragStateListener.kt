// Stand-in for SlidingRootNav's DragStateListener: told when the content starts and ends moving.
package com.yarolegovich.slidingrootnav.callback

interface DragStateListener {

    fun onDragStart()

    fun onDragEnd(isMenuOpened: Boolean)
}
