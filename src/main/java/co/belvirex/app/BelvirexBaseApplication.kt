/*
 * Application class that stores itself in a companion-held reference and then sets up preferences
 * and the resource repository, Sailthru and Bugsnag, in that order. It passes low-memory and
 * trim-memory callbacks to Glide's memory cache. Talkable is set up only when setupTalkable is
 * called.
 */
package co.belvirex.app

import android.app.Application

import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.sailthru.Sailthru

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bumptech.glide.Glide
import com.talkable.sdk.Talkable

class BelvirexBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Runs before the setup calls so getInstance works for any code they trigger.
        setInstance(this)

        setupPreferencesHelper()
        setupSailthru()
        setupBugsnag()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    fun setupTalkable() {
        Talkable.initialize(this)
    }

    private fun setupPreferencesHelper() {
        PreferencesHelper.initPreference(this)
        ResourceRepository.init(this)
    }

    private fun setupSailthru() {
        Sailthru.init()
    }

    private fun setupBugsnag() {

        val config = Configuration.load(this)
        // Runs for each error event before it is sent and tags it with app details; returning true
        // keeps the event.
        config.addOnError { event ->

            event.addMetadata("Belvirex App", "appId", AppSwitchRepository.getCurrentAppId())
            event.addMetadata("Belvirex App", "name", getString(R.string.app_name))
            event.addMetadata("Belvirex App", "internalVersion", "Tasman 1.5.0")
            event.addMetadata("Belvirex App", "appStoreVersion", "4.0 (105)")

            true
        }

        config.appVersion = "2.5.0"
        config.versionCode = 146
        Bugsnag.start(this, config)

    }

    companion object {

        /**
         * Reading this before onCreate has run throws, because a lateinit property has no value
         * until it is assigned.
         */
        private lateinit var instance: BelvirexBaseApplication

        private fun setInstance(instance: BelvirexBaseApplication) {
            this.instance = instance
        }

        fun getInstance(): BelvirexBaseApplication {
            return instance
        }
    }
}
