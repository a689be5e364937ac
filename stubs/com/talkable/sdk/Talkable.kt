// Stand-in for the Talkable SDK entry point and Talkable's service: makes each customer's offer code and keeps it.
package com.talkable.sdk

import android.app.Activity
import android.content.Context

object Talkable {

    private var initialized = false
    private val offers = mutableMapOf<String, String>()

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }

    /**
     * The real SDK reports the open to Talkable once it is initialized; there is no service here.
     */
    @JvmStatic
    fun trackAppOpen(activity: Activity) = Unit

    /** Creates the customer's referral offer (its code), as Talkable's site does: one code kept for each email. */
    @JvmStatic
    fun createOffer(email: String?, success: (String) -> Unit, failure: (Exception) -> Unit) {
        if (email.isNullOrBlank()) return failure(IllegalArgumentException("No customer email"))
        success(offers.getOrPut(email.lowercase()) { "FRIEND-" + java.util.UUID.randomUUID().toString().take(8).uppercase() })
    }
}
