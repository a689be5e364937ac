/*
 * Each constant names the intent extra whose presence marks a notification from that service.
 */
package co.belvirex.app.analytics.enums

/**
 * The push services that can open the app. [identifier] is an extra that each service's
 * notifications put on the intent that opens the app.
 */
enum class PushNotificationIdentifierType(val identifier: String) {
    FIREBASE("google.message_id"),
    SAILTHRU("_nid")
}
