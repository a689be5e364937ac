// Stand-in for Heap's Android SDK: accepts the events, sends nothing.
package com.heapanalytics.android

import android.content.Context

object Heap {

    private var appId: String? = null

    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun track(event: String, properties: Map<String, String?>?) = Unit
}
