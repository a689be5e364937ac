// Stand-in for the AppsFlyer SDK entry point: keeps the dev key and user id, sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    private var devKey: String? = null

    private var customerUserId: String? = null

    fun init(devKey: String, context: Context): AppsFlyerLib = apply { this.devKey = devKey }

    fun start(context: Context) = Unit

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>) = Unit

    companion object {
        private val sharedInstance by lazy { AppsFlyerLib() }

        @JvmStatic
        fun getInstance(): AppsFlyerLib = sharedInstance
    }
}
