/*
 * Tries serialising the value into a throwaway buffer first, so only a value that fully serialises
 * is put into the intent.
 */
package co.belvirex.app.utils.extensions

import android.content.Intent
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Puts [value] as a serializable extra when it serializes; otherwise (or when it is null or not
 * [Serializable]) leaves the extra out and runs [fallback] on the intent instead.
 */
fun Intent.safePutSerializable(key: String, value: Any?, fallback: Intent.() -> Unit) {
    val serializable = value as? Serializable
    // writeObject walks the whole object graph, so a Serializable holding a non-serializable field
    // fails here and takes the fallback.
    val serializes = serializable != null && try {
        ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(serializable) }
        true
    } catch (e: Exception) {
        false
    }
    if (serializes) putExtra(key, serializable) else fallback()
}
