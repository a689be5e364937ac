/*
 * Measures how long ago an instant was against the current clock, read anew on each call, as a day
 * count or as a localized relative phrase.
 */
package co.belvirex.app.utils.extensions

import android.content.Context
import co.belvirex.app.R
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import java.util.Date

/**
 * The same instant as a Joda DateTime.
 */
fun Date.toDateTime(): DateTime = DateTime(this)

/**
 * Whole days from this instant until now; null for an instant in the future.
 */
fun DateTime.elapsedDays(): Int? =
    Days.daysBetween(this, DateTime.now()).days.takeIf { it >= 0 }

/**
 * The time from this instant until now as the app says it ("5 minutes ago", "3 hours ago",
 * "2 days ago"); null for an instant in the future.
 */
fun DateTime.elapsedTime(context: Context): String? {
    val now = DateTime.now()
    // Future instants stop here, so no count below is negative.
    if (isAfter(now)) return null
    // Each count is truncated to whole units, e.g. 90 minutes ago gives minutes 90, hours 1 and
    // days 0.
    val minutes = Minutes.minutesBetween(this, now).minutes
    val hours = Hours.hoursBetween(this, now).hours
    val days = Days.daysBetween(this, now).days
    val resources = context.resources
    // The first true case wins: 90 minutes gives the hour phrase with 1, and 26 hours gives days
    // 1, so the day phrase.
    return when {
        minutes < 1 -> context.getString(R.string.elapsed_time_now)
        hours < 1 -> resources.getQuantityString(R.plurals.elapsed_time_minutes, minutes, minutes)
        days < 1 -> resources.getQuantityString(R.plurals.elapsed_time_hours, hours, hours)
        else -> resources.getQuantityString(R.plurals.elapsed_time_days, days, days)
    }
}
