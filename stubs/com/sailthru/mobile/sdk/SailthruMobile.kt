// Stand-in for the Sailthru Mobile SDK entry point: keeps the engine state locally, sends nothing.
package com.sailthru.mobile.sdk

import android.content.Context
import android.net.Uri

import com.sailthru.mobile.sdk.model.Message
import com.sailthru.mobile.sdk.model.Purchase

import org.json.JSONObject

class SailthruMobile {

    fun startEngine(context: Context, appKey: String) {
        Companion.appKey = appKey
    }

    fun setUserEmail(userEmail: String?) {
        Companion.userEmail = userEmail
    }

    fun logEvent(name: String, vars: JSONObject?) = Unit

    fun logPurchase(purchase: Purchase) = Unit

    fun logAbandonedCart(purchase: Purchase) = Unit

    /**
     * The real SDK follows a Sailthru tracking link to its destination; without the service the
     * link is its own destination.
     */
    fun handleSailthruLink(uri: Uri): Uri = uri

    companion object {
        private var appKey: String? = null
        private var userEmail: String? = null
    }
}
