/*
 * Tests SplashViewModel on its own, with its three collaborators replaced by objects that answer
 * at once. Startup does nothing, block callbacks run immediately and the refer-friend source is
 * off. startFor installs an App with the given store and settings through BelvirexConfiguration,
 * runs startApplication and idles the main looper, after which the single events hold the outcome.
 * The cases read startOnboardingSingleEvent, startMainSingleEvent and noInternetSingleEvent. They
 * cover the next screen chosen, the extras a notification payload hands to the home screen, and a
 * start that throws on every try.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.models.app.App
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.referfriend.ReferFriendDataSource
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSourceInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepositoryInterface
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The splash's choice of the next screen: onboarding only for the "urbanplanet" store, on a first
 * launch, with onboarding on in the theme options; the home screen otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    /**
     * initialize returns at once, so any start built with this object succeeds.
     */
    private val started = object : AppStartUpRepositoryInterface {
        override suspend fun initialize(coroutineScope: CoroutineScope, isLaunching: Boolean) = Unit
    }
    private val firstSectionLoaded = object : BlocksDataSourceInterface {
        override fun setAppIsBeingInitialized(isBeingInitialized: Boolean) = Unit
        // Calling the callback directly makes the first block count as loaded without any network.
        override fun processFirstMultiBlock(callback: () -> Unit) = callback()
        override fun processMultiBlock(multiBlockName: String, callback: () -> Unit) = callback()
        override fun stopProcessingMultiBlock(multiBlockName: String) = Unit
    }
    /**
     * isEnabled is false and loadOffer never calls back, so no offer takes part in the start.
     */
    private val noTalkable = object : ReferFriendDataSource {
        override fun isEnabled() = false
        override fun setup() = Unit
        override fun loadOffer(success: (String) -> Unit, failure: (Exception) -> Unit) = Unit
    }

    /** Runs a start that succeeds, for the given store and settings, from [intent]. */
    private fun startFor(store: String, settings: Settings, intent: Intent = Intent(Intent.ACTION_MAIN)): SplashViewModel {
        // Only the store name and settings vary; the rest of App is the same for every case.
        BelvirexConfiguration.setApp(App(null, store, null, settings, null, null, "Belvirex", true, emptyList(), null))
        val viewModel = SplashViewModel(
            appStartUpRepository = started,
            blocksDataSource = firstSectionLoaded,
            talkableDataSource = noTalkable
        )

        viewModel.startApplication(intent)
        // Idling runs the work startApplication posted to the main looper, so the events are set
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    /** Runs the start with the given store, launch and theme option; true when onboarding came. */
    private fun showsOnboarding(store: String, firstLaunch: Boolean, onboardingEnabled: Boolean?): Boolean {
        // Preferences are initialised on every call because each run sets isFirstLaunch afresh.
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        PreferencesHelper.isFirstLaunch = firstLaunch
        // A null isOnboardingEnabled has to count as off, which homeScreenWhenAnyConditionFails
        // checks.
        val viewModel = startFor(store, Settings().apply { themeOptions = ThemeOptions().apply { isOnboardingEnabled = onboardingEnabled } })

        val onboarding = viewModel.startOnboardingSingleEvent.value
        val main = viewModel.startMainSingleEvent.value
        // Exactly one of the two events must be set, so a start never both onboards and goes home.
        assertEquals("exactly one next screen", 1, listOfNotNull(onboarding, main).size)
        // The first launch is over once the next screen is chosen.
        assertEquals(false, PreferencesHelper.isFirstLaunch)
        // Example: urbanplanet, first launch and onboarding on give onboarding; changing any one
        // of the three sets the main event instead.
        return onboarding != null
    }

    @Test
    fun onboardingOnlyForUrbanPlanetOnAFirstLaunchWithOnboardingOn() {
        assertEquals(true, showsOnboarding("urbanplanet", firstLaunch = true, onboardingEnabled = true))
    }

    @Test
    fun homeScreenWhenAnyConditionFails() {
        // Each line breaks exactly one condition of the onboarding rule, so every condition is
        // shown to be needed.
        assertEquals(false, showsOnboarding("belvirex-demo", firstLaunch = true, onboardingEnabled = true))
        assertEquals(false, showsOnboarding("urbanplanet", firstLaunch = false, onboardingEnabled = true))
        assertEquals(false, showsOnboarding("urbanplanet", firstLaunch = true, onboardingEnabled = false))
        assertEquals(false, showsOnboarding("urbanplanet", firstLaunch = true, onboardingEnabled = null))
    }

    @Test
    fun carriesWhatATappedNotificationOpensToTheHomeScreen() {
        // Each call starts a fresh view model for belvirex-demo with default settings and returns
        // the map carried by the home-screen event.
        fun opened(vararg payload: Pair<String, String>): Map<String, String>? {
            PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
            val intent = Intent(Intent.ACTION_MAIN).apply { payload.forEach { (key, value) -> putExtra(key, value) } }
            return startFor("belvirex-demo", Settings(), intent).startMainSingleEvent.value
        }

        // A product wins over the rest of the payload; blank values and "cart" other than "true" open nothing.
        assertEquals(mapOf("product_id" to "7001"), opened("productId" to "7001", "collectionId" to "302", "cart" to "true"))
        // The blank productId is skipped, so the collection id is next in line.
        assertEquals(mapOf("collection_id" to "302"), opened("productId" to " ", "collectionId" to "302"))
        assertEquals(mapOf("showCart" to "true"), opened("cart" to "true"))
        // A cart value other than "true" still leads home, with an empty map rather than null.
        assertEquals(emptyMap<String, String>(), opened("cart" to "yes"))
    }

    @Test
    fun noNextScreenWhileTheStartFails() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        val failing = object : AppStartUpRepositoryInterface {
            // Counts every call to initialize, so the test can see how often the start was tried.
            var calls = 0
            override suspend fun initialize(coroutineScope: CoroutineScope, isLaunching: Boolean) {
                calls++
                throw IllegalStateException("down")
            }
        }
        val viewModel = SplashViewModel(failing, firstSectionLoaded, noTalkable)

        viewModel.startApplication(Intent(Intent.ACTION_MAIN))
        shadowOf(Looper.getMainLooper()).idle()

        // Four calls means the view model tried the start four times before it gave up.
        assertEquals(4, failing.calls)
        // No home screen is chosen, and the failure's message reaches the no-internet event.
        assertNull(viewModel.startMainSingleEvent.value)
        assertEquals("down", viewModel.noInternetSingleEvent.value?.message)
    }
}
