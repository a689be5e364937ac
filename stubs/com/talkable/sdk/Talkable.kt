// Stand-in for the Talkable SDK entry point: accepts the calls, sends nothing.
package com.talkable.sdk

import android.app.Activity
import android.content.Context

object Talkable {

    private var initialized = false

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }

    /**
     * The real SDK reports the open to Talkable once it is initialized; there is no service here.
     */
    @JvmStatic
    fun trackAppOpen(activity: Activity) = Unit

    /**
     * The real SDK creates the customer's referral offer on Talkable's site and answers its code;
     * with no Talkable service here it answers the failure.
     */
    @JvmStatic
    fun createOffer(email: String?, success: (String) -> Unit, failure: (Exception) -> Unit) {
        failure(IllegalStateException("Talkable offers are not served here"))
    }
}
