/*
 * Sends text to another app through an ACTION_SEND intent inside a chooser, so the user picks the
 * target each time.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.content.Intent

/**
 * Opens the system chooser to share [text] as plain text.
 */
fun Activity.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(intent, null))
}
