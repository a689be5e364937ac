// Stand-in for Sailthru Mobile's PurchaseItem model: one line of a Purchase, price in cents.
package com.sailthru.mobile.sdk.model

import java.net.URI

class PurchaseItem(
    val quantity: Int,
    val title: String,
    val price: Int,
    val id: String,
    val url: URI
)
