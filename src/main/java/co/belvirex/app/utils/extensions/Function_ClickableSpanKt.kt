/*
 * Wraps a function in a ClickableSpan that calls it on tap.
 */
package co.belvirex.app.utils.extensions

import android.text.style.ClickableSpan
import android.view.View

/**
 * A span that runs this function when its text is tapped.
 */
fun (() -> Unit).toClickableSpan(): ClickableSpan {
    // Captured first because inside the object this means the span.
    val onClick = this
    return object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }
}
