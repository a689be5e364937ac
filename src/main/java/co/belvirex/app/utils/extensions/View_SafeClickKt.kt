/*
 * Guards a view's click listener against rapid repeat clicks.
 */
package co.belvirex.app.utils.extensions

import android.os.SystemClock
import android.view.View

/**
 * Minimum time between two clicks of one view that both count, in milliseconds.
 */
private const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * Sets a click listener that ignores the clicks following an accepted one within a second, so a
 * double tap does not, for example, open a screen twice.
 */
fun View.setSafeOnClickListener(onSafeClick: () -> Unit) {
    // This timestamp belongs to this listener alone; it is held in the lambda's closure.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Timing counts from the last accepted click. With clicks at 5000, 5400 and 6100 ms, the
        // click at 5400 is ignored (400 < 1000) and the one at 6100 runs (1100 ≥ 1000).
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick()
        }
    }
}
