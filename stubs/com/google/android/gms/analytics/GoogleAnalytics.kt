// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers that send nothing.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    fun newTracker(trackingId: String): Tracker = Tracker(trackingId)

    companion object {
        private val instance by lazy { GoogleAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
