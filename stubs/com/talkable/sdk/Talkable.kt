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
}
