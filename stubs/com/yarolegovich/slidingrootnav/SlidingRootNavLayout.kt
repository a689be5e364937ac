// Stand-in for SlidingRootNav's layout: the menu with the content above it, moved aside to show the menu (no drag gesture).
package com.yarolegovich.slidingrootnav

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.yarolegovich.slidingrootnav.callback.DragStateListener

class SlidingRootNavLayout internal constructor(
    context: Context,
    private val rootView: View,
    private val dragDistance: Int,
    private val rootViewScale: Float,
    private val rootViewYTranslation: Int,
    private val isContentClickableWhenMenuOpened: Boolean,
    private val dragStateListeners: List<DragStateListener>
) : FrameLayout(context), SlidingRootNav {

    override var isMenuOpened: Boolean = false
        private set

    /**
     * The animated argument is ignored and the content jumps straight to place, unlike the
     * library, which animates the move when animated is true.
     */
    override fun openMenu(animated: Boolean) = moveContent(opened = true)

    override fun closeMenu(animated: Boolean) = moveContent(opened = false)

    /**
     * While the menu is open the content does not take touches, unless the builder allowed it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        isMenuOpened && !isContentClickableWhenMenuOpened && isOnContent(event)

    private fun isOnContent(event: MotionEvent): Boolean {
        val x = event.x
        return x >= rootView.left + rootView.translationX
    }

    private fun moveContent(opened: Boolean) {
        dragStateListeners.forEach { it.onDragStart() }
        isMenuOpened = opened
        val density = resources.displayMetrics.density
        rootView.pivotX = 0f
        rootView.pivotY = rootView.height / 2f
        rootView.translationX = if (opened) dragDistance * density else 0f
        rootView.translationY = if (opened) rootViewYTranslation * density else 0f
        rootView.scaleX = if (opened) rootViewScale else 1f
        rootView.scaleY = if (opened) rootViewScale else 1f
        dragStateListeners.forEach { it.onDragEnd(opened) }
    }
}
