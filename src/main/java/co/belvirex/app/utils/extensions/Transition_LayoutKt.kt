/*
 * Re-lays out a view and runs a callback once, when an androidx Transition ends or is cancelled.
 */
package co.belvirex.app.utils.extensions

import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * When this transition next ends (or is cancelled), lays [view] out again and runs [onEnd]; the
 * listener is removed then, so it runs once per call.
 */
fun Transition.updateLayoutOnTransitionEnd(view: View, onEnd: () -> Unit) {
    addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            finish(transition)
        }

        // A cancel is handled like an end, so the view is laid out and onEnd still runs.
        override fun onTransitionCancel(transition: Transition) {
            finish(transition)
        }

        private fun finish(transition: Transition) {
            transition.removeListener(this)
            // The layout is requested before onEnd, so the callback runs after the view has been
            // asked to measure again.
            view.requestLayout()
            onEnd()
        }
    })
}
