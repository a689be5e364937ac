// Stand-in for SlidingRootNav's builder: puts the menu behind the activity's content.
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.yarolegovich.slidingrootnav.callback.DragStateListener

class SlidingRootNavBuilder(private val activity: Activity) {

    private var menuView: View? = null
    @LayoutRes private var menuLayoutRes = 0
    private var toolbar: Toolbar? = null
    private var dragDistance = 180
    private var rootViewScale = 0.65f
    private var rootViewElevation = 8
    private var rootViewYTranslation = 0
    private var isContentClickableWhenMenuOpened = true
    private val dragStateListeners = mutableListOf<DragStateListener>()

    fun withMenuView(view: View): SlidingRootNavBuilder = apply { menuView = view }

    fun withMenuLayout(@LayoutRes layout: Int): SlidingRootNavBuilder = apply { menuLayoutRes = layout }

    /**
     * The toolbar's navigation button opens and closes the menu.
     */
    fun withToolbarMenuToggle(toolbar: Toolbar): SlidingRootNavBuilder = apply { this.toolbar = toolbar }

    /**
     * In dp, like the other distances.
     */
    fun withDragDistance(dp: Int): SlidingRootNavBuilder = apply { dragDistance = dp }

    fun withRootViewScale(scale: Float): SlidingRootNavBuilder = apply { rootViewScale = scale }

    fun withRootViewElevation(dp: Int): SlidingRootNavBuilder = apply { rootViewElevation = dp }

    fun withRootViewYTranslation(dp: Int): SlidingRootNavBuilder = apply { rootViewYTranslation = dp }

    fun withContentClickableWhenMenuOpened(clickable: Boolean): SlidingRootNavBuilder = apply {
        isContentClickableWhenMenuOpened = clickable
    }

    fun addDragStateListener(listener: DragStateListener): SlidingRootNavBuilder = apply {
        dragStateListeners.add(listener)
    }

    /**
     * Replaces the activity's content with the menu and, above it, that content. A menu view
     * given with [withMenuView] wins over [withMenuLayout].
     */
    fun inject(): SlidingRootNav {
        val contentParent = activity.findViewById<ViewGroup>(android.R.id.content)
        val rootView = contentParent.getChildAt(0)
        contentParent.removeView(rootView)

        val layout = SlidingRootNavLayout(
            activity,
            rootView,
            dragDistance,
            rootViewScale,
            rootViewYTranslation,
            isContentClickableWhenMenuOpened,
            dragStateListeners.toList()
        )
        val menu = menuView ?: LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false)
        (menu.parent as? ViewGroup)?.removeView(menu)
        val matchParent = FrameLayout.LayoutParams.MATCH_PARENT
        layout.addView(menu, FrameLayout.LayoutParams(matchParent, matchParent))
        rootView.elevation = rootViewElevation * activity.resources.displayMetrics.density
        layout.addView(rootView, FrameLayout.LayoutParams(matchParent, matchParent))
        contentParent.addView(layout)

        // Unlike the library, which installs a drawer toggle with its animated menu icon, this
        // stub only sets the toolbar's navigation click listener and gives it no icon.
        toolbar?.setNavigationOnClickListener {
            if (layout.isMenuOpened) layout.closeMenu() else layout.openMenu()
        }
        return layout
    }
}
