/*
 * Splash screen that passes its launch intent to the view model and reacts to the events the view
 * model emits. Depending on the event, it opens the main or onboarding screen with the given
 * key/value pairs as extras, shows a no-internet toast, or records an app open with Talkable.
 * Observers are registered before startApplication so they are in place when events start
 * arriving.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import co.belvirex.app.R
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.getViewModel

import com.talkable.sdk.Talkable

import java.util.HashMap

class SplashActivity : AppCompatActivity() {

    private val viewModel by lazy { getViewModel<SplashViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup observers
        setupObservers()

        with(viewModel) {
            startApplication(intent)
        }
    }

    private fun setupObservers() {
        with(viewModel) {
            setupObserver(startMainSingleEvent to ::startMain)
            setupObserver(noInternetSingleEvent to ::noInternetToast)
            setupSingleEventObserver(openTalkableTrackLiveData to ::talkableObserver)
            setupObserver(startOnboardingSingleEvent to ::startOnboarding)

        }
    }

    /**
     * Logs the throwable's message, or a fallback text that embeds the throwable when the message
     * is null, then shows the toast.
     */
    private fun noInternetToast(throwable: Throwable) {
        Logger.logWarning(
            "queryApplication", throwable.message
                ?: "Error while calling queryApplication: $throwable"
        )
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show()
    }

    private fun startMain(blocksData: HashMap<String, String>) {
        startWithBlocksData(
            AddressableActivities.MAIN_ACTIVITY.getIntentFor(packageName).apply {
                // With both flags, an existing main activity in the task has the activities above
                // it cleared and receives this intent instead of being recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }, blocksData
        )
    }

    private fun startOnboarding(blocksData: HashMap<String, String>) {
        startWithBlocksData(
            AddressableActivities.ONBOARDING_ACTIVITY.getIntentFor(packageName),
            blocksData
        )
    }

    /**
     * Each map entry becomes a string extra under the same key. The splash then finishes so Back
     * does not return to it.
     */
    private fun startWithBlocksData(intent: Intent, blocksData: HashMap<String, String>) {
        blocksData.keys.forEach {
            intent.putExtra(it, blocksData[it])
        }
        startActivity(intent)
        finish()
    }

    /**
     * Takes no argument because it is wired through the single-event observer rather than the
     * value observer.
     */
    private fun talkableObserver() {
        Talkable.trackAppOpen(this)
    }
}
