/*
 * Runs a callback once, when a framework TransitionSet ends.
 */
package co.belvirex.app.utils.extensions

import android.transition.Transition
import android.transition.TransitionSet

/**
 * Runs [onEnd] when this transition set ends; the listener is then removed.
 */
fun TransitionSet.onTransitionEnd(onEnd: () -> Unit) {
    addListener(object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            // The listener is removed before onEnd, so running the set again later does not call
            // onEnd again.
            transition.removeListener(this)
            onEnd()
        }

        // Only the end matters; a cancelled set never reaches onEnd here.
        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
    })
}
