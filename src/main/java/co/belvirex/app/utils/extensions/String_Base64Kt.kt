/*
 * Converts strings to and from Base64 text with Android's Base64 codec.
 */
package co.belvirex.app.utils.extensions

import android.util.Base64

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

fun String.asBase64(flags: Int = Base64.DEFAULT): String {
    // The DEFAULT flag ends the output with a newline, which is removed here.
    return Base64.encodeToString(toByteArray(charset = Charset.defaultCharset()), flags).removeSuffix("\n")
}

val String.fromBase64: String
    get() = String(Base64.decode(this, Base64.DEFAULT), charset = StandardCharsets.UTF_8)
