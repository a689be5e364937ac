/*
 * Keeps the time of the last click it passed on, taken from SystemClock.elapsedRealtime, which
 * keeps counting in deep sleep and ignores wall-clock changes.
 */
package co.belvirex.app.utils.listeners

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes on a click only when a second has gone by since the last one it
 * passed on, so one listener shared by several views counts their clicks together.
 */
class SafeClickListener(
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The zero check always lets the first click through. Example: a click passed at 5000 ms;
        // a click at 5600 ms is dropped, and one at 6000 ms is passed on.
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(view)
        }
    }

    private companion object {
        const val SAFE_CLICK_INTERVAL_MS = 1000L
    }
}
