/*
 * Maps how the app was opened to the raw string sent and stored. fromRawValue matches exactly, so
 * "Push" gives null.
 */
package co.belvirex.app.analytics.enums

/**
 * How the app was opened. [rawValue] is what the analytics clients receive and what is stored.
 */
enum class AppLauncherSourceType(val rawValue: String) {
    DIRECT("direct"),
    PUSH("push");

    companion object {
        /**
         * The type with the given raw value, or null for null or an unknown value.
         */
        fun fromRawValue(rawValue: String?): AppLauncherSourceType? =
            values().firstOrNull { it.rawValue == rawValue }
    }
}
