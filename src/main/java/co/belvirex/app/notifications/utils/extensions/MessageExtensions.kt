/*
 * Maps a Sailthru Message onto a Notification, taking title, text and createdAt directly and the
 * product, collection, variant, cart and image values from its attributes.
 */
package co.belvirex.app.notifications.utils.extensions

import co.belvirex.app.notifications.model.Notification

import com.sailthru.mobile.sdk.model.Message

fun Message.asNotification(): Notification {
    return Notification(
        this.title,
        this.text,
        this.attributes["productId"] as String?,
        this.attributes["collectionId"] as String?,
        this.attributes["variantId"] as String?,
        this.attributes["cart"] as String? == "true",
        this.attributes["imageUrl"] as String?,
        this.createdAt
    )
}
