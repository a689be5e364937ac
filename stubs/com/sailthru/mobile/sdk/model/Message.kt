// Stand-in for Sailthru Mobile's Message model: a message of the in-app message stream.
package com.sailthru.mobile.sdk.model

import java.util.Date

class Message(
    val title: String?,
    val text: String?,
    val attributes: Map<String, Any?>,
    val createdAt: Date?
)
