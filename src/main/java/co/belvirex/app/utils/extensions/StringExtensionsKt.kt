/*
 * String helpers for matching against sets of values, case and HTML conversion, SKU and title
 * parsing, and PDF URL checks.
 */
package co.belvirex.app.utils.extensions

import android.net.Uri
import android.text.Spanned

import androidx.core.text.HtmlCompat

fun String?.containsAny(values: Array<String>, ignoreCase: Boolean = false): Boolean {
    var containsAny = false
    // A null receiver leaves the flag false, so null never matches; return@forEach only moves to
    // the next value, and the flag stays true once set.
    values.forEach { value ->
        this?.let {
            if (it.contains(value, ignoreCase)) {
                containsAny = true
                return@forEach
            }
        }
    }
    return containsAny
}

fun String?.equalsToAny(values: Array<String>, ignoreCase: Boolean = false): Boolean {
    var equalsToAny = false
    values.forEach { value ->
        this?.let {
            if (it.equals(value, ignoreCase)) {
                equalsToAny = true
                return@forEach
            }
        }
    }
    return equalsToAny
}

/**
 * The vararg form of [equalsToAny], e.g. store.equalsToAny("kappa-us", "dressbarnonline-dev").
 */
@JvmName("equalsToAnyOf")
fun String?.equalsToAny(vararg values: String, ignoreCase: Boolean = false): Boolean =
    equalsToAny(arrayOf(*values), ignoreCase)

fun String.capitalizeWords() : String {
    // Lowercases first, so "nEW yORK" becomes "New York"; repeated spaces give empty words that
    // stay empty.
    return this
        .toLowerCase()
        .split(" ")
        .joinToString(separator = " ") { it.replaceFirstChar { char -> char.uppercase() } }
}

val String?.ifNotBlank
    get() = takeIf { !it.isNullOrBlank() }

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

val String.styleCodeFromSku: String
    get() {
        var code = ""
        // Group 1 must end in four digits and group 2 takes any T, comma or P characters. For
        // example, "AB1234TRED:M" yields "AB1234T", and a string that does not match yields "".
        val regex = Regex("^([a-zA-Z0-9]+\\d{4})([T,P]*)([a-zA-Z0-9]{1,4})\\:([0-9a-zA-Z\\/]{1,5})\$")
        regex.findAll(this).firstOrNull()?.let {
            code = it.groups[1]?.value ?: ""

            if (!it.groups[2]?.value.isNullOrEmpty()){
                code = "$code${it.groups[2]?.value}"
            }
        }

        return code
    }

fun String.getFirstItemFromSplittedString(): String? {
    val separator = "-"
    return this.split(separator).firstOrNull()
}

val String.textBeforeDash
    get() = substringBefore("-").trim()

val String.textAfterDash
    get() = substringAfter("-").trim()

// Puts the first two bullet-separated parts of the title on separate lines.
fun String.kirillCustomTitle(): String {
    val customTitle = split("•").map { it.trim() }

    // Parts after the second are dropped, and a title without a bullet comes back untrimmed.
    return if (customTitle.count() > 1) {
        "${customTitle[0]}\n${customTitle[1]}"
    } else {
        this
    }
}

fun String.isPdfUrl(): Boolean {
    // The query is cleared first, so "file.pdf?x=1" matches; the check is case-sensitive.
    return Uri.parse(this).buildUpon().clearQuery().build().toString().endsWith(".pdf")
}
