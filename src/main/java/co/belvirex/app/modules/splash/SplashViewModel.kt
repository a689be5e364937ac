/*
 * Runs the splash start-up and picks the first screen. On each call it reads the launch intent
 * into a map of navigation targets and runs the start-up repository in viewModelScope. It then
 * starts the optional services and waits for the first multi-block before posting one navigation
 * event that carries that map. A failed start-up re-runs the whole sequence until the retry budget
 * is spent, then posts noInternetSingleEvent. A currency-change reload skips the repository and
 * goes straight to cart setup and block processing.
 */
package co.belvirex.app.modules.splash

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.analytics.helpers.AppLauncherSourceHelper
import co.belvirex.app.analytics.helpers.AppLauncherSourceHelperInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.referfriend.ReferFriendDataSource
import co.belvirex.app.utils.dataSources.referfriend.TalkableDataSource
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSource
import co.belvirex.app.utils.dataSources.shopify.blocks.BlocksDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.app.utils.helpers.NotificationPayloadHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.algoliainitializer.AlgoliaInitializerRepository
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepository
import co.belvirex.app.utils.repositories.appstartup.AppStartUpRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import kotlinx.coroutines.launch

/**
 * Every dependency has a default, so the no-argument constructor uses the shared objects. The two
 * helpers start as null and are built from the intent.
 */
class SplashViewModel(
    private val appStartUpRepository: AppStartUpRepositoryInterface = AppStartUpRepository(),
    private val blocksDataSource: BlocksDataSourceInterface = BlocksDataSource,
    private val talkableDataSource: ReferFriendDataSource = TalkableDataSource,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper,
    private var deepLinkHelper: DeepLinkHelper? = null,
    private var notificationPayloadHelper: NotificationPayloadHelper? = null,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val appLauncherSourceHelper: AppLauncherSourceHelperInterface = AppLauncherSourceHelper
) : ViewModel() {

    val noInternetSingleEvent = SingleLiveEvent<Throwable>()
    /**
     * This event and startOnboardingSingleEvent receive the same map. At most one of them is
     * posted per processFirstMultiBlock callback.
     */
    val startMainSingleEvent = SingleLiveEvent<HashMap<String, String>>()
    val startOnboardingSingleEvent = SingleLiveEvent<HashMap<String, String>>()
    val openTalkableTrackLiveData = SingleLiveEvent<Unit>()

    /**
     * Shared by every retry and never reset, so one ViewModel allows the first attempt plus three
     * re-runs. For example, 3, 2, 1, 0 are the values seen before the fourth failure posts
     * noInternetSingleEvent.
     */
    private var retries: Int = 3
    /**
     * Rebuilt by processIntent on every startApplication call, retries included.
     */
    private var nextScreenData: HashMap<String, String>? = null

    companion object {
        // True until the first successful start-up; passed to the start-up repository
        var isLaunching: Boolean = true
    }

    fun startApplication(intent: Intent) {
        processIntent(intent)
        // A missing extra or one that isn't a Boolean casts to null, which fails the == true test.
        // This runs after processIntent, so nextScreenData is already built for the reload path.
        if (intent.getSerializableExtra("isAppReloadingCurrencyChanged") as? Boolean == true) {
            reloadApplicationOnCurrencyChange()
            return
        }
        viewModelScope.launch {
            try {
                appStartUpRepository.initialize(this, isLaunching)
            } catch (e: Exception) {
                handleErrors(e, intent)
                // Leaving here skips navigation and keeps isLaunching true, so a retry still
                // reports a first launch.
                return@launch
            }

            onStartApplicationSuccess()
            // Set only after startBlocks returns, which may be before its multi-block callback has
            // run.
            isLaunching = false
        }
    }

    private fun reloadApplicationOnCurrencyChange() {
        // startBlocks runs right away and does not wait for initCart to finish. isLaunching is
        // left unchanged on this path.
        viewModelScope.launch {
            CartRepository.initCart()
        }
        startBlocks()
    }

    private fun onStartApplicationSuccess() {
        startBlocks()
    }

    private fun processIntent(intent: Intent) {
        // Check if we are coming from a deep link
        deepLinkHelper = DeepLinkHelper(intent)

        // Check if we are coming from a notification
        intent.extras?.let {
            // Without extras, the helper from an earlier call is kept, whereas deepLinkHelper is
            // replaced every time.
            notificationPayloadHelper = NotificationPayloadHelper(it)
        }

        // Process app launch source
        processAppLaunchSource(intent)

        // Build next screen data based on our intent information
        nextScreenData = buildNextScreenData()
    }

    private fun processAppLaunchSource(intent: Intent) {
        preferencesHelper.appLauncherSourceType = appLauncherSourceHelper.getSource(intent)
    }

    /**
     * The Algolia, Recharge and Talkable setup steps run synchronously before the block request,
     * in this order.
     */
    private fun startBlocks() {
        // Check if we should initialize Algolia
        if (AlgoliaInitializerDataSource.isAlgoliaEnabled()) {
            AlgoliaInitializerRepository.init()
        }
        if (RechargeRepository.isEnabled()) {
            RechargeRepository.init()
        }

        if (talkableDataSource.isEnabled()) {
            talkableDataSource.setup()
            // Signal that the Talkable Track screen should be opened
            openTalkableTrackLiveData.call()
        }

        // Stays true until the callback below has posted the navigation event.
        blocksDataSource.setAppIsBeingInitialized(true)
        blocksDataSource.processFirstMultiBlock {
            if (shouldShowOnboarding()) {
                startOnboardingSingleEvent.postValue(nextScreenData)
            } else {
                startMainSingleEvent.postValue(nextScreenData)
            }
            blocksDataSource.setAppIsBeingInitialized(false)
            // Cleared only after shouldShowOnboarding has read it, so the first launch still sees
            // true.
            preferencesHelper.isFirstLaunch = false
        }
    }

    /**
     * The when takes only the first matching branch, so deep links outrank notification data. For
     * example, a product deep link plus a notification productId yields only product_handle and
     * variant_id.
     */
    private fun buildNextScreenData(): HashMap<String, String> {
        // The cast lets the helpers' nullable values be stored, so a key can be present with a
        // null value.
        val nextScreenData: HashMap<String, String> = HashMap()
        // Values may be null when the helper has no value for them
        @Suppress("UNCHECKED_CAST")
        val values = nextScreenData as MutableMap<String, String?>

        // Check if we are coming from a deep link
        when {
            deepLinkHelper?.isProduct == true -> {
                // If product
                values["product_handle"] = deepLinkHelper?.productHandle
                values["variant_id"] = deepLinkHelper?.productVariant
            }
            deepLinkHelper?.isCollection == true -> {
                // If collection
                values["collectionHandle"] = deepLinkHelper?.collectionHandle
            }
            deepLinkHelper?.isValidUrl == true -> {
                // If valid Url
                values["url"] = deepLinkHelper?.url
            }
            notificationPayloadHelper?.productId != null -> {
                // If productId
                values["product_id"] = notificationPayloadHelper?.productId
            }
            // Reached only when productId is null. It shares the variant_id key with the product
            // deep-link branch.
            notificationPayloadHelper?.variantId != null -> {
                // If variantId
                values["variant_id"] = notificationPayloadHelper?.variantId
            }
            notificationPayloadHelper?.collectionId != null -> {
                // If collection
                values["collection_id"] = notificationPayloadHelper?.collectionId
            }
            notificationPayloadHelper?.showCart == true -> {
                // If showCart
                values["showCart"] = notificationPayloadHelper?.showCart.toString()
            }
        }

        // Empty when no branch matched, and the map is still posted.
        return nextScreenData
    }

    private fun handleErrors(ex: Throwable, intent: Intent) {
        if (retries > 0) {
            retries--
            startApplication(intent)
        } else {
            // postValue delivers the event on the main thread, even though this runs inside the
            // coroutine.
            noInternetSingleEvent.postValue(ex)
        }
    }

    private fun shouldShowOnboarding(): Boolean {
        // All three conditions must hold. A null app or settings makes the comparison false, so
        // the main screen is chosen.
        return belvirexConfiguration.app?.shopifyStore == "urbanplanet" &&
                preferencesHelper.isFirstLaunch &&
                belvirexConfiguration.settings?.themeOptions?.isOnboardingEnabled == true
    }
}
