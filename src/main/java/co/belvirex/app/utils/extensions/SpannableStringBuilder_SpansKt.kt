/*
 * Helpers for building styled text: spanning the whole text at once, and appending with a
 * separator.
 */
package co.belvirex.app.utils.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Sets each of [spans] over the whole text; returns this builder.
 */
fun SpannableStringBuilder.setFullLengthSpans(vararg spans: Any): SpannableStringBuilder = apply {
    // An EXCLUSIVE_EXCLUSIVE span does not grow over text added later at either edge, so text
    // appended by joinTo afterwards stays unstyled.
    spans.forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/**
 * Appends [separator] and then [other] (with its spans) to this builder; returns this builder.
 */
fun SpannableStringBuilder.joinTo(separator: CharSequence, other: CharSequence): SpannableStringBuilder =
    apply { append(separator).append(other) }
