// Stand-in for Bugsnag's Configuration: the values and error callbacks the app sets on it.
package com.bugsnag.android

import android.content.Context

class Configuration private constructor() {

    var appVersion: String? = null

    var versionCode: Int? = null

    private val onErrorCallbacks = mutableListOf<OnErrorCallback>()

    /**
     * The callback is only stored; the real SDK runs it before sending each error.
     */
    fun addOnError(onError: OnErrorCallback) {
        onErrorCallbacks.add(onError)
    }

    companion object {

        /**
         * The real SDK reads its API key from the manifest; the stand-in needs none.
         */
        @JvmStatic
        fun load(context: Context): Configuration = Configuration()
    }
}
