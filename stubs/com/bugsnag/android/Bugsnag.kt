// Stand-in for Bugsnag's Android SDK entry point: keeps the started configuration, reports nothing.
package com.bugsnag.android

import android.content.Context

object Bugsnag {

    private var configuration: Configuration? = null

    @JvmStatic
    fun start(context: Context, config: Configuration) {
        configuration = config
    }
}
