// Stand-in for the Kustomer chat SDK: keeps the key, opens no support screen.
package com.kustomer.kustomersdk

import android.app.Activity
import android.content.Context

object Kustomer {

    private var apiKey: String? = null

    @JvmStatic
    fun init(context: Context, apiKey: String?) {
        this.apiKey = apiKey
    }

    /**
     * The real SDK starts its chat screen; there is no chat here.
     */
    @JvmStatic
    fun showSupport(activity: Activity) = Unit
}
