/*
 * Runs the app's startup sequence. It sets up Parse, loads the current app's configuration and
 * starts analytics. It then fetches the push registration token and the shop in parallel, and
 * after that initializes currency, promotions, the cart and the topic subscription, in that order.
 * initialize is the entry point and calls every other method here. Results are stored in
 * belvirexConfiguration (app and shop) and preferencesHelper (token), and the Firebase token
 * result is turned into a success or failure callback by TokenCompleteListener.
 */
package co.belvirex.app.utils.repositories.appstartup

import android.app.Application
import android.content.Context

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.parse.ConfigDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelperInterface
import co.belvirex.app.utils.dataSources.shopify.shop.ShopDataSource
import co.belvirex.app.utils.dataSources.shopify.shop.ShopDataSourceInterface
import co.belvirex.app.utils.extensions.isInstantApp
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepositoryInterface
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.sailthru.Sailthru

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Each collaborator has a default so callers can pass substitutes; application is kept only as the
 * context below.
 */
class AppStartUpRepository(
        private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
        private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
        private val configDataSource: ConfigDataSourceInterface = ConfigDataSource,
        private val parseStartUpRepository: ParseStartUpRepositoryInterface = ParseStartUpRepository(),
        private val shopifyHelper: ShopifyHelperInterface = ShopifyHelper,
        application: Application = BelvirexBaseApplication.getInstance(),
        internal val shopDataSource: ShopDataSourceInterface = ShopDataSource,
        private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
        private val cartRepository: CartRepositoryInterface = CartRepository,
        private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper,
        private val logger: LogInterface = Logger,
        internal val promoEngineRepository: PromoEngineRepository = PromoEngineRepository
) : AppStartUpRepositoryInterface {
    private val context: Context = application

    override suspend fun initialize(coroutineScope: CoroutineScope, isLaunching: Boolean) {
        // Parse is set up first, so every later call on parseStartUpRepository in this method
        // comes after it.
        parseStartUpRepository.initializeParse(configDataSource.getParseApplicationId(),
                configDataSource.getParseServer())

        val appId = appSwitchRepository.getCurrentAppId()

        // Loaded before analytics and the parallel steps, so the app is already set on
        // belvirexConfiguration when they run.
        initApp(appId)

        initAnalytics(isLaunching)

        // The token and shop fetches run concurrently in the caller's scope. Token errors are
        // logged inside initRegistrationToken, while an exception from initShopify is rethrown by
        // its await and stops the rest of initialize.
        val tokenDeferred = coroutineScope.async {
            initRegistrationToken(appId)
        }

        val shopDeferred = coroutineScope.async {
            initShopify()
        }
        tokenDeferred.await()

        shopDeferred.await()

        // Runs only after both the token step and the shop step have finished.
        multiCurrencyRepository.init()

        val promoEngineDeferred = coroutineScope.async {
            promoEngineRepository.init()
        }

        // Awaited at once, so the promo engine finishes before the cart is initialized.
        promoEngineDeferred.await()

        val initBaseDeferred = coroutineScope.async {
            initBaseFeatures()
        }
        initBaseDeferred.await()

        initIntegrations(appId)
    }

    internal suspend fun initApp(appId: String) {
        belvirexConfiguration.setApp(parseStartUpRepository.fetchApplication(appId))
    }

    /**
     * Sailthru is enabled before the integrations start, and the launch source is updated only
     * when isLaunching is true.
     */
    private fun initAnalytics(isLaunching: Boolean) {
        val analyticsHelper = AnalyticsHelper.newInstance()

        Sailthru.enableSailthru()

        analyticsHelper.startIntegrations(context)

        if (isLaunching) {
            analyticsHelper.updateAppLaunchSource()
        }
    }

    /**
     * Uploads the token only when it changed. A stored "abc" with a new "abc" skips the upload,
     * while a stored null or blank value, or "abc" versus "xyz", triggers it. Any exception,
     * including a failed token fetch, is logged and not rethrown.
     */
    internal suspend fun initRegistrationToken(appId: String) {
        try {
            val newToken = getRegistrationToken()
            val oldToken = preferencesHelper.registrationToken

            if (oldToken.isNullOrBlank() || oldToken != newToken) {
                parseStartUpRepository.uploadRegistrationToken(appId, newToken)

                // Saved only after the upload returns, so a failed upload keeps the old value and
                // the next run tries again.
                preferencesHelper.registrationToken = newToken
            }
        } catch (e: Exception) {
            logger.logError("getRegistrationToken", e.localizedMessage, e)
        }
    }

    internal suspend fun initShopify() {
        shopifyHelper.setupClient(context)

        // The shop comes from fetchShop's success or failure callbacks, bridged by
        // runAsSuspendAsync, and is stored with setShop.
        belvirexConfiguration.setShop(SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            shopDataSource.fetchShop(success, failure)
        })
    }

    internal suspend fun initBaseFeatures() {
        cartRepository.initCart()
    }

    private fun initIntegrations(appId: String) {
        // Instant apps skip the subscription; otherwise the device joins the FCM topic named by
        // appId.
        if (!context.isInstantApp()) {
            FirebaseMessaging.getInstance().subscribeToTopic(appId)
        }
    }

    /**
     * Wraps the Firebase instance-id task, and TokenCompleteListener decides whether success gets
     * a token or failure gets an exception.
     */
    internal suspend fun getRegistrationToken() = SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(TokenCompleteListener(success, failure))
        }

}
