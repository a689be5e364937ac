/*
 * Defines date patterns and uses them to parse server date strings and reformat them for display.
 * Each format property builds a new SimpleDateFormat on every access, so setting a time zone on
 * one instance does not change what the property returns next time.
 */
package co.belvirex.app.utils.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val simpleDateFormat: SimpleDateFormat
    get() {
        // The 'Z' is literal text, so the format's own time zone is set to UTC.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

val rechargeDateFormat: SimpleDateFormat
    get() {
        // No zone is set, so these strings are read in the device's default time zone.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    }

val userFriendlyDateFormat: SimpleDateFormat
    get() {
        return SimpleDateFormat("EE, MMM d, yyyy", Locale.US)
    }

val userFriendlyDateAndHourFormat: SimpleDateFormat
    get() {
        return SimpleDateFormat("MMM d, yyyy 'at' h:mm:ss a", Locale.US)
    }

fun String.asDate(format: SimpleDateFormat = simpleDateFormat, timezone: TimeZone? = null) : Date? {
    timezone?.let {
        format.timeZone = it
    }
    // Throws ParseException on unparseable text instead of returning null.
    return format.parse(this)
}

fun String.rechargeToUserFriendlyDateFormat() : String? {
    return try {
        // Any ParseException becomes null; text after the seconds is ignored, since parse need not
        // use the whole string.
        userFriendlyDateFormat.format(rechargeDateFormat.parse(this))
    } catch (ex: ParseException) {
        null
    }
}

fun String.toUserFriendlyDateAndHourFormat() : String? {
    return try {
        userFriendlyDateAndHourFormat.format(rechargeDateFormat.parse(this))
    } catch (ex: ParseException) {
        null
    }
}

val countdownTimerDateFormat: SimpleDateFormat
    get() {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
