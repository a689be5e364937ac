/*
 * Sets the window's enter and return transitions to slides from the end edge, with an optional
 * one-shot callback when the enter slide ends.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionListenerAdapter
import android.view.Gravity
import android.view.Window

/**
 * Makes the screen slide in from the end when it is opened with a scene transition, and slide out
 * the same way. [onEnterTransitionEnd] runs once the slide in has finished. Call it before
 * setContentView.
 */
fun Activity.setSlideAnimation(onEnterTransitionEnd: (() -> Unit)? = null) {
    // requestFeature fails once content is set, which is why this must run before setContentView.
    window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
    val slideIn = Slide(Gravity.END)
    onEnterTransitionEnd?.let { onEnd ->
        slideIn.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // Removing the listener before calling onEnd makes it run only once, even if the
                // transition runs again.
                transition.removeListener(this)
                onEnd()
            }
        })
    }
    window.enterTransition = slideIn
    window.returnTransition = Slide(Gravity.END)
}
