/*
 * Sends the app's analytics events to every analytics client manager enabled for the app. The
 * client list is built while the helper is constructed, from the enabled integrations plus an
 * optional tracker behind a feature flag, and each client is then set up with the application, the
 * app id and the launch source. Each public method turns Shopify products, collections, settings
 * blocks, cart or checkout state into a key/value payload and passes it to every client in list
 * order. A few events split the clients into a Klaviyo, Sailthru, Heap and Airship group and
 * everyone else, and call a different method on each group. The currency code is read fresh for
 * each payload, and cart-based payloads read the cart repository at call time.
 */
package co.belvirex.app.utils.analytics

import android.app.Application
import android.content.Context

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.managers.AirshipManager
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.managers.AppsFlyerManager
import co.belvirex.app.analytics.managers.FacebookAnalyticsManager
import co.belvirex.app.analytics.managers.FirebaseAnalyticsManager
import co.belvirex.app.analytics.managers.GoogleAnalyticsEcommerceManager
import co.belvirex.app.analytics.managers.HeapManager
import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.getIfNotBlank
import co.belvirex.app.utils.extensions.joinStringToLogString
import co.belvirex.app.utils.extensions.joinToLogString
import co.belvirex.app.utils.extensions.shopify.compareAtPrice
import co.belvirex.app.utils.extensions.shopify.getFilteredTitle
import co.belvirex.app.utils.extensions.shopify.getShopUrl
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.price
import co.belvirex.app.utils.extensions.shopify.toCollectionAnalyticsModel
import co.belvirex.app.utils.extensions.shopify.toProductAnalyticsModel
import co.belvirex.app.utils.extensions.shopify.toVariantAnalyticsModel
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.featureflag.FeatureFlagRepository
import co.belvirex.app.utils.repositories.featureflag.FeatureFlagRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository

import com.shopify.buy3.Storefront.Collection
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductVariant

/**
 * Allows setting up and calling the analytics functions to all of the clients specified by the App.
 * */
class AnalyticsHelper (
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val userRepository: UserRepository = UserRepository,
    private val shopifyRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val uuidHelper: UUIDHelper = UUIDHelper,
    application: Application = BelvirexBaseApplication.getInstance(),
    appId: String,
) : AnalyticsInterface {

    /**
     * Built lazily on first access, but the init block below reads it, so the list is in fact
     * filled during construction. Entries keep the order of enabledAnalyticsIntegrations, and the
     * Belvirex tracker, when present, always comes last.
     */
    private val clients: List<AnalyticsManagerInterface> by lazy {
        // The outer list holds the integration clients first and then the optional tracker, so the
        // tracker's position does not depend on the integration order.
        buildList {
            addAll(buildList {
                IntegrationsValues.enabledAnalyticsIntegrations.forEach {
                    // The match uses the integration's name against each IntegrationsValues value.
                    // A name that matches nothing yields null and is dropped below. An entry
                    // listed twice produces two separate managers.
                    val client = when (it.name) {
                        IntegrationsValues.FACEBOOK_SDK.value ->
                            "YOUR_FACEBOOK_APP_ID".getIfNotBlank()
                                ?.let { FacebookAnalyticsManager() }
                        IntegrationsValues.FIREBASE_ANALYTICS.value ->
                            FirebaseAnalyticsManager()
                        IntegrationsValues.GOOGLE_ANALYTICS_ECOMMERCE.value ->
                            "".getIfNotBlank()
                                ?.let { GoogleAnalyticsEcommerceManager(it) }
                        // Klaviyo, Heap and AppsFlyer are built only when the entry carries a key.
                        // With a null key the branch yields null, and that integration gets no
                        // client.
                        IntegrationsValues.KLAVIYO.value ->
                            it.key?.let { KlaviyoManager(IntegrationsValues.KLAVIYO.url, it) }
                        IntegrationsValues.HEAP.value ->
                            it.key?.let { HeapManager(it) }
                        // The shop check, the device uuid and the current user are read once,
                        // while the list is built. Airship keeps these construction-time values
                        // even if the user or shop changes later.
                        IntegrationsValues.AIRSHIP.value -> {
                            val isUrbanPlanet = shopifyRepository.isUrbanPlanet()
                            val deviceId = uuidHelper.uuid
                            // This is true only when a user exists, the user has addresses, and
                            // the address edges are not empty. For example, with no signed-in user
                            // the chain ends in null and the flag becomes false.
                            val address =
                                userRepository.user?.addresses?.let { !it.edges.isNullOrEmpty() }
                                    ?: false
                            AirshipManager(application, isUrbanPlanet, deviceId, address)
                        }
                        IntegrationsValues.SAILTHRU.value -> SailthruAnalyticsManager()
                        IntegrationsValues.APPSFLYER.value -> it.key?.let { AppsFlyerManager(it) }
                        else -> null
                    }
                    // Every null from the when above is skipped, so the list holds only
                    // constructed managers.
                    client?.let { this.add(it) }
                }
            })
            // The Belvirex tracker is added on top of the integrations when its feature flag is enabled
            featureFlagRepository.getBelvirexTrackerIfEnabled()?.let { add(it) }
        }
    }
    /**
     * There is no cached value: each read asks the repository again. A payload built after the
     * user switches currency therefore carries the new code.
     */
    val currencyCode: String
        get() = multiCurrencyRepository.getCurrentSelectedCurrency()

    /**
     * Reading clients here forces the lazy list to be built, so construction needs the feature
     * flag, user, shop and uuid sources to be ready. Setup then runs once per client, in list
     * order.
     */
    init {
        // If no launch source type has been stored, this is null, and every client receives null
        // in setup.
        val appLauncherSource = preferencesHelper.appLauncherSourceType?.rawValue
        runOnAllClients { client ->
            client.setup(
                application,
                appId,
                appLauncherSource
            )
        }
    }

    /**
     * Only the app id source can be swapped here; every other dependency uses the constructor
     * defaults.
     */
    companion object {
        /**
         * Creates a new instance of AnalyticsHelper with the current app id and
         * with all the analytics clients for this app
         * */
        fun newInstance(
            appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository
        ): AnalyticsHelper =
            AnalyticsHelper(appId = appSwitchRepository.getCurrentAppId())
    }

    /**
     * This is separate from setup in init, which has already run for each client by the time any
     * caller can reach this method.
     */
    override fun startIntegrations(context: Context) {
        runOnAllClients { it.startIntegration(context) }
    }

    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        runOnAllClients { it.setupLoggedInUser(userEmail, shopifyUserId) }
    }

    /**
     * The preference is read again here, so clients receive the launch source as it is now, which
     * may differ from the one passed to setup.
     */
    override fun updateAppLaunchSource() {
        val appLauncherSource = preferencesHelper.appLauncherSourceType?.rawValue
        runOnAllClients { it.updateAppLaunchSource(appLauncherSource) }
    }

    /**
     * This returns the device id of the first client that is a BelvirexTrackerAnalyticsManager. It
     * returns null when the feature flag gave no tracker, since no other client matches.
     */
    override fun getDeviceIdFromBelvirexTracker(): String? =
        clients.filterIsInstance<BelvirexTrackerAnalyticsManager>().firstOrNull()?.deviceId

    override fun clearUserData() {
        runOnAllClients { it.clearUserData() }
    }

    override fun subscribeToBackInStock(variantId: String) {
        runOnAllClients { it.subscribeToBackInStock(variantId) }
    }

    /**
     * The payload starts with the block's type, destination and action, with null fields stored as
     * "". The collection title (or "" when null) and its raw id are added on top.
     */
    override fun logCollectionBlockClicked(block: SettingsBlock, collection: Collection) {
        buildActionBlockAttributes(block).apply {
            put("Collection Title", collection.getFilteredTitle().orEmpty())
            put("Collection ID", RawIdHelper.rawId(collection))
        }.also {
            runOnAllClients { client ->
                client.logCollectionBlockClicked(it)
            }
        }
    }

    /**
     * Klaviyo, Sailthru, Heap and Airship receive the block attributes. Every other client,
     * including Firebase, AppsFlyer and the Belvirex tracker, goes through the Facebook-style call,
     * which takes no attributes.
     */
    override fun logWebPageBlockClicked(block: SettingsBlock) {
        // also hands back the same map, and only the platform group receives it.
        buildActionBlockAttributes(block).also {
            // splitting the clients in groups to handle them accordingly in runOnSpecificClients
            val platformClients = mutableListOf<AnalyticsManagerInterface>()
            val facebookClient = mutableListOf<AnalyticsManagerInterface>()
            // Each client lands in exactly one group, so no client is called twice for one click.
            clients.onEach { client ->
                when (client) {
                    is KlaviyoManager -> platformClients.add(client)
                    is SailthruAnalyticsManager -> platformClients.add(client)
                    is HeapManager -> platformClients.add(client)
                    is AirshipManager -> platformClients.add(client)
                    else -> {
                        facebookClient.add(client)
                    }
                }
            }
            // The two groups are notified one after the other: platform clients first, then the
            // rest.
            runOnSpecificClients(platformClients) { client ->
                client.logWebPageBlockClickedToPlatforms(it)
            }
            runOnSpecificClients(facebookClient) { client ->
                client.logWebPageBlockClickedToFacebook()
            }
        }
    }

    override fun logSearchBarBlockClicked() {
        runOnAllClients { it.logSearchBarBlockClicked() }
    }

    override fun logSingleCollectionCardProductClicked(
        block: SettingsBlock,
        product: Product
    ) {
        // The product payload holds only the block type, product title and raw product id.
        buildBlockProductAttributes(block, product).also { params ->
            runOnAllClients { client ->
                client.logSingleCollectionCardProductClicked(params)
            }
        }
    }

    override fun logSingleCollectionCarouselCollectionClicked(
        block: SettingsBlock,
        collection: Collection
    ) {
        buildBlockCollectionAttributes(block, collection).also { params ->
            runOnAllClients { client ->
                client.logSingleCollectionCarouselCollectionClicked(params)
            }
        }
    }

    override fun logSingleCollectionCarouselProductClicked(
        block: SettingsBlock,
        product: Product
    ) {
        buildBlockProductAttributes(
            block,
            product
        ).also { params ->
            runOnAllClients { client ->
                client.logSingleCollectionCarouselProductClicked(params)
            }
        }
    }

    override fun logFeaturedProductsGridProductClicked(
        block: SettingsBlock,
        product: Product
    ) {
        buildBlockProductAttributes(block, product).also { params ->
            runOnAllClients { client ->
                client.logFeaturedProductsGridProductClicked(params)
            }
        }
    }

    override fun logCollectionsCarouselCollectionClicked(
        block: SettingsBlock,
        collection: Collection
    ) {
        buildBlockCollectionAttributes(
            block,
            collection
        ).also { params ->
            runOnAllClients { client ->
                client.logCollectionsCarouselCollectionClicked(params)
            }
        }
    }

    override fun logMultipleCollectionsCirclesCollectionClicked(
        block: SettingsBlock,
        collection: Collection
    ) {
        buildBlockCollectionAttributes(
            block,
            collection
        ).also { params ->
            runOnAllClients { client ->
                client.logMultipleCollectionsCirclesCollectionClicked(params)
            }
        }
    }

    override fun logBrowseOpened() {
        runOnAllClients { it.logBrowseOpened() }
    }

    /**
     * A single key is used, so clients receive the submenu title exactly as given, including an
     * empty string.
     */
    override fun logBrowseSubMenuCollectionOpened(submenuTitle: String) {
        mapOf("SubMenu Collection Title" to submenuTitle).also { params ->
            runOnAllClients { client ->
                client.logBrowseSubMenuCollectionOpened(params)
            }
        }
    }

    /**
     * Browsing a collection and viewing one build the same payload: filtered title, raw id and
     * collection model.
     */
    override fun logBrowseCollectionClicked(collection: Collection) {
        buildCollectionAttributes(collection).also { params ->
            runOnAllClients { client ->
                client.logBrowseCollectionClicked(params)
            }
        }
    }

    override fun logCollectionViewed(collection: Collection) {
        buildCollectionAttributes(collection).also { params ->
            runOnAllClients { client -> client.logCollectionViewed(params) }
        }
    }

    /**
     * The keys here are prefixed with "Collection Product" and differ from the plain product keys
     * used when a product page is viewed.
     */
    override fun logCollectionProductClicked(product: Product) {
        buildCollectionProductAttributes(product).also { params ->
            runOnAllClients { client ->
                client.logCollectionProductClicked(params)
            }
        }
    }

    /**
     * "Raw Collection ID" is present only when a collection id is passed and it converts to a raw
     * id.
     */
    override fun logProductViewed(product: Product, collectionId: String?) {
        buildProductAttributes(product, collectionId).also { params ->
            runOnAllClients { client ->
                client.logProductViewed(params)
            }
        }
    }

    /**
     * The payload carries the raw id of the variant matching the selected options, or "" when
     * there is no such variant.
     */
    override fun logFavoritedItem(product: Product) {
        buildWishlistProductAttributes(product).also { params ->
            runOnAllClients { client ->
                client.logFavoritedItem(params)
            }
        }
    }

    /**
     * Account creation and login send the same fixed method and source values.
     */
    override fun logCreateAccount() {
        buildAccountAttributes().also { params ->
            runOnAllClients { client ->
                client.logCreateAccount(params)
            }
        }
    }

    override fun logLoggedIn() {
        buildAccountAttributes().also { params ->
            runOnAllClients { client ->
                client.logAccountLoggedIn(params)
            }
        }
    }

    override fun logLoggedOut() {
        runOnAllClients { it.logLoggedOut() }
    }

    override fun logSignInSignUp() {
        runOnAllClients { it.logSignInSignUp() }
    }

    override fun logLeftMenuTapped() {
        runOnAllClients { client ->
            client.logLeftMenuTapped()
        }
    }

    /**
     * Null menu type, title or destination become "", so every key is always present.
     */
    override fun logLeftMenuItemClicked(settingsMenu: SettingsMenu) {
        buildMenuItemParams(settingsMenu).also { params ->
            runOnAllClients { client ->
                client.logLeftMenuItemClicked(params)
            }
        }
    }

    override fun logCartOpened() {
        runOnAllClients { it.logCartOpened() }
    }

    /**
     * The payload is built from the repository passed in here, not from the one held by this
     * helper.
     */
    override fun logCartClosed(cartRepository: CartRepositoryInterface) {
        buildCartItemsAttributes(cartRepository).also { params ->
            runOnAllClients { client ->
                client.logCartClosed(params)
            }
        }
    }

    /**
     * A variant is passed, so the payload includes the "Variant" model. Product removal passes
     * null and leaves that key out.
     */
    override fun logAddedToCart(product: Product, variant: ProductVariant) {
        buildCartChangedParams(product, variant).also { params ->
            runOnAllClients { client ->
                client.logAddedToCart(params)
            }
        }
    }

    /**
     * The grouping matches the one in logWebPageBlockClicked, but here both groups receive the
     * same payload through different methods.
     */
    override fun logIncreasedCartItemQuantity(product: Product, variant: ProductVariant) {
        buildCartChangedParams(product, variant).also {
            // platform integrations and the remaining clients are notified separately
            val (platformClients, facebookClient) = clients.partition { client ->
                client is KlaviyoManager || client is SailthruAnalyticsManager ||
                    client is HeapManager || client is AirshipManager
            }
            // Platform clients are called before the remaining clients.
            runOnSpecificClients(platformClients) { client ->
                client.logIncreasedCartItemQuantityToPlatforms(it)
            }
            runOnSpecificClients(facebookClient) { client ->
                client.logIncreasedCartItemQuantityToFacebook(it)
            }
        }
    }

    /**
     * No variant is known here, so the payload has no "Variant" key.
     */
    override fun logProductRemoved(product: Product) {
        buildCartChangedParams(product, null).also { params ->
            runOnAllClients { client ->
                client.logProductRemoved(params)
            }
        }
    }

    /**
     * Platform clients are always notified with cart attributes. The remaining clients are
     * notified only when the checkout repository returns a checkout.
     */
    override fun logCheckoutCreated(
        cartRepository: CartRepositoryInterface,
        checkoutRepository: CheckoutRepositoryInterface
    ) {
        buildCheckoutAttributes(cartRepository).also {
            // platform integrations get the cart attributes, the remaining clients the checkout payload
            val (platformClients, facebookClient) = clients.partition { client ->
                client is KlaviyoManager || client is SailthruAnalyticsManager ||
                    client is HeapManager || client is AirshipManager
            }
            runOnSpecificClients(platformClients) { client ->
                client.logCheckoutCreatedToPlatforms(it)
            }
            // If no checkout exists, the non-platform clients get no call for this event. The
            // "Cart items" list here comes from the helper's own cart repository, not the one
            // passed in.
            checkoutRepository.getCheckout()?.let { checkout ->
                mutableMapOf<String, Any?>(
                    "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
                    "Cart items" to getCartItems(),
                    "Currency Code" to currencyCode
                ).also { params ->
                    runOnSpecificClients(facebookClient) { client ->
                        client.logCheckoutCreatedToFacebook(params)
                    }
                }
            }
        }
    }

    /**
     * Unlike logCheckoutCreated, every client gets the same payload through one method, with the
     * checkout type's raw value added.
     */
    override fun logCheckoutCreatedV2(
        checkout: Checkout,
        checkoutType: CheckoutType
    ) {
        mutableMapOf<String, Any?>(
            "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
            "Checkout Type" to checkoutType.rawValue,
            "Cart items" to getCartItems(),
            "Currency Code" to currencyCode
        ).also { payload ->
            runOnAllClients { client ->
                client.logCheckoutCreatedV2(payload)
            }
        }
    }

    /**
     * The cart attributes are extended in place, and the same map is then sent. For a cart with
     * three products, "Cart items" is "3", and the subtotal falls back to "" when it cannot be
     * formatted.
     */
    override fun logDiscountApplied(cartRepository: CartRepositoryInterface, code: String) {
        buildCartItemsAttributes(cartRepository).also { params ->
            with(params) {
                put("Discount Code", code)
                put("Method", "Cart")
                put("Cart items", cartRepository.products.size.toString())
                put("Cart subtotal", cartRepository.subtotal.asCurrency() ?: "")
                put("Source", "Mobile App")
            }
        }.also {
            runOnAllClients { client ->
                client.logDiscountApplied(it)
            }
        }
    }

    /**
     * The address string is forwarded as given under a single key.
     */
    override fun logAddedShippingInfo(address: String) {
        mapOf("ShippingAddress" to address).also { params ->
            runOnAllClients { client ->
                client.logAddedShippingInfo(params)
            }
        }
    }

    /**
     * The email is forwarded as given under a single key.
     */
    override fun logUserEnteredEmailAddress(email: String) {
        mapOf("Email" to email).also { params ->
            runOnAllClients { client ->
                client.logUserEnteredEmailAddress(params)
            }
        }
    }

    override fun logAddedPaymentInfo() {
        runOnAllClients { it.logAddedPaymentInfo() }
    }

    override fun logPurchaseCompleted(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String
    ) {
        // The payload is the per-product lists, the transaction id and the purchase params, all
        // built in buildCheckoutFinishedAttributes.
        buildCheckoutFinishedAttributes(cartRepository, transactionId, checkout).also { params ->
            runOnAllClients { client ->
                client.logPurchaseCompleted(params)
            }
        }
    }

    override fun logGooglePayProductCheckoutSuccess(
        checkout: Checkout,
        cartItem: CartItem,
        transactionId: String
    ) {
        // A single cart item is treated as a one-product cart, so the lists in the payload each
        // hold one entry.
        buildGooglePayProductCheckoutAttributes(cartItem, transactionId, checkout).also { params ->
            runOnAllClients { client ->
                client.logGooglePayProductCheckoutSuccess(params)
            }
        }
    }

    override fun logGooglePayCartCheckoutSuccess(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String
    ) {
        // The payload combines cart attributes, product prices, the transaction id and the
        // purchase params, in that order.
        buildGooglePayCartCheckoutAttributes(cartRepository, transactionId, checkout).also { params ->
            runOnAllClients { client ->
                client.logGooglePayCartCheckoutSuccess(params)
            }
        }
    }

    /**
     * The payload is only the checkout model, the current cart items and the currency code.
     */
    override fun logFirstPurchase(checkout: Checkout) {
        buildPurchaseParams(checkout).also { params ->
            runOnAllClients { client ->
                client.logFirstPurchase(params)
            }
        }
    }

    /**
     * The result count is sent as a string, while the result list keeps its list form.
     */
    override fun logProductSearch(
        searchTerm: String,
        totalResults: Int,
        searchResultsList: List<String>
    ) {
        mapOf(
            "Search Query" to searchTerm,
            "Search Results" to totalResults.toString(),
            "Source" to "Mobile App",
            "Search Results List" to searchResultsList
        ).also { params ->
            runOnAllClients { client ->
                client.logProductSearch(params)
            }
        }
    }

    /**
     * A null store becomes "", so both keys are always present.
     */
    override fun logFavoritedLocation(newStore: String?, oldStore: String?) {
        mapOf(
            "New Store" to (newStore ?: ""),
            "Old Store" to (oldStore ?: "")
        ).also { params ->
            runOnAllClients { client ->
                client.logFavoritedLocation(params)
            }
        }
    }

    /**
     * Clients are called one after another on the caller's thread, in list order. Nothing here
     * catches exceptions, so a throw from one client stops the clients after it.
     */
    private fun runOnAllClients(action: (AnalyticsManagerInterface) -> Unit) {
        clients.onEach { client ->
            action(client)
        }
    }

    /**
     * The parameter shadows the clients field, so only the given subset is used. A null list
     * performs no calls.
     */
    private fun runOnSpecificClients(clients: List<AnalyticsManagerInterface>?, action: (AnalyticsManagerInterface) -> Unit) {
        clients?.onEach { client ->
            action(client)
        }
    }

    /**
     * The products always come from the helper's injected cart repository, whichever repository a
     * public method received.
     */
    private fun getCartItems(): List<CartItemAnalyticsModel> =
        cartRepository.products.map {
            it.toCartItemAnalyticsModel()
        }

    /**
     * This map is immutable, and the builders that need its keys merge it into their own mutable
     * maps with putAll.
     */
    private fun buildPurchaseParams(checkout: Checkout) = mapOf(
        "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
        "Cart items" to getCartItems(),
        "Currency Code" to currencyCode
    )

    /**
     * The map returned by buildCheckoutAttributes is extended in place, so this payload carries
     * every cart and checkout key.
     */
    private fun buildGooglePayCartCheckoutAttributes(
        cartRepository: CartRepositoryInterface,
        transactionId: String?,
        checkout: Checkout
    ) = buildCheckoutAttributes(cartRepository).apply {
        put(
            "Product Prices",
            cartRepository.products.map {
                it.product.price.toPlainString()
            }.joinToLogString()
        )
        put("Transaction ID", transactionId)
        // putAll runs last, so its "Cart items" list of item models replaces the count string set
        // by buildCheckoutAttributes.
        putAll(buildPurchaseParams(checkout))
    }

    /**
     * "ItemId" and "Product ID" hold the same raw id, and "Title" and "Product Title" the same
     * title. Price and compare-at price become "" when asCurrency gives null.
     */
    private fun buildCartChangedParams(product: Product, variant: ProductVariant?): MutableMap<String, Any?> =
        mutableMapOf<String, Any?>(
            "ItemId" to RawIdHelper.rawId(product),
            "Title" to product.title,
            "CompareAtPrice" to (product.compareAtPrice.asCurrency() ?: ""),
            "Price" to (product.price.asCurrency() ?: ""),
            "Url" to product.getShopUrl(),
            "Product" to product.toProductAnalyticsModel(),
            "Currency Code" to currencyCode,
            "Product Title" to product.title,
            "Product Handle" to product.handle,
            "Product ID" to RawIdHelper.rawId(product),
            "Product Price" to product.price.toPlainString()
        ).apply {
            // Only callers that know the variant add it. A null variant simply leaves the key out.
            if (variant != null) {
                put("Variant", variant.toVariantAnalyticsModel())
            }
            // When the product has no image, "ImageUrl" is absent rather than null.
            product.image?.let {
                put("ImageUrl", it)
            }
        }

    /**
     * This map is mutable so callers can add collection keys before sending it.
     */
    private fun buildActionBlockAttributes(block: SettingsBlock): MutableMap<String, Any?> =
        mutableMapOf(
            "Block Type" to (block.type ?: ""),
            "Block Destination" to (block.destination ?: ""),
            "Block Action" to (block.action ?: "")
        )

    /**
     * The three block builders share the "Block Type" key with the same "" fallback, so clients
     * can group clicks by block type.
     */
    private fun buildBlockProductAttributes(block: SettingsBlock, product: Product)
            : Map<String, Any?> = mapOf(
        "Block Type" to (block.type ?: ""),
        "Product Title" to (product.title),
        "Product ID" to RawIdHelper.rawId(product)
    )

    private fun buildBlockCollectionAttributes(
        block: SettingsBlock,
        collection: Collection
    ): Map<String, Any?> = mapOf(
        "Block Type" to (block.type ?: ""),
        "Collection Title" to (collection.getFilteredTitle() ?: ""),
        "Collection ID" to RawIdHelper.rawId(collection)
    )

    /**
     * Unlike the block builders, this one also includes the full collection analytics model.
     */
    private fun buildCollectionAttributes(collection: Collection): Map<String, Any?> = mapOf(
        "Collection Title" to (collection.getFilteredTitle() ?: ""),
        "Collection ID" to RawIdHelper.rawId(collection),
        "Collection" to collection.toCollectionAnalyticsModel()
    )

    /**
     * The price is in plain decimal form without currency formatting. For example, a price of
     * 10.50 is sent as "10.50".
     */
    private fun buildCollectionProductAttributes(product: Product): Map<String, Any?> =
        mapOf(
            "Collection Product Title" to (product.title),
            "Collection Product ID" to RawIdHelper.rawId(product),
            "Collection Product Price" to (product.price.toPlainString())
        )

    /**
     * The map is mutable so the optional raw collection id can be added after the fixed keys.
     */
    private fun buildProductAttributes(product: Product, collectionId: String?) = mutableMapOf<String, Any?>(
        "Product Title" to product.title,
        "Product Handle" to product.handle,
        "Product ID" to RawIdHelper.rawId(product),
        "Product Price" to product.price.toPlainString(),
        "Product" to product.toProductAnalyticsModel(),
        "Currency Code" to currencyCode
    ).apply {
        // A collection id that toRawCollectionId cannot convert adds nothing, the same as passing
        // no id.
        collectionId?.let {
            rawIdHelper.toRawCollectionId(it)?.let {
                put("Raw Collection ID", it)
            }
        }
    }

    /**
     * The title also falls back to "", so no key in this payload is null.
     */
    private fun buildWishlistProductAttributes(product: Product): Map<String, Any?> = mapOf(
        "Variant Id" to (product.variantBySelectedOptions?.let { RawIdHelper.rawId(it) }.orEmpty()),
        "Favorite Item Title" to product.title.orEmpty(),
        "Product Handle" to (product.handle),
        "Product ID" to RawIdHelper.rawId(product),
        "Source" to "Mobile App"
    )

    /**
     * These values are fixed for every call; no user data is included.
     */
    private fun buildAccountAttributes() = mapOf(
        "Method" to "Shopify account",
        "Source" to "Mobile App"
    )

    /**
     * Null fields become "", so every key is always present.
     */
    private fun buildMenuItemParams(settingsMenu: SettingsMenu) = mapOf(
        "Menu Item Type" to (settingsMenu.type ?: ""),
        "Menu Item Title" to (settingsMenu.title ?: ""),
        "Menu Item Destination" to (settingsMenu.destination ?: "")
    )

    /**
     * with makes itemsCount and subtotal resolve against the repository passed in. "Product Count"
     * comes from itemsCount, while the titles and ids are built from the products list.
     */
    private fun buildCartItemsAttributes(cartRepository: CartRepositoryInterface): MutableMap<String, Any?> =
        with(cartRepository) {
            products.let { products ->
                mutableMapOf<String, Any?>(
                    "Product Count" to itemsCount.toString(),
                    "Product Titles" to products.map { it.product.title }.joinStringToLogString(),
                    "Product IDs" to products.map { RawIdHelper.rawId(it.product) }.joinToLogString(),
                    "Total Cart Value" to (subtotal.asCurrency() ?: "")
                )
            }
        }

    /**
     * None of these keys overlap with the cart item attributes, so the result is the union of
     * both. "Cart items" counts product entries, for example "2" for two products.
     */
    private fun buildCheckoutAttributes(cartRepository: CartRepositoryInterface): MutableMap<String, Any?> =
        buildCartItemsAttributes(cartRepository).apply {
            put("Product Handles", cartRepository.products.map { it.product.handle }.joinStringToLogString())
            put("Method", "Cart")
            put("Cart items", cartRepository.products.size.toString())
            put("Cart subtotal", cartRepository.subtotal.asCurrency() ?: "")
            put("Source", "Mobile App")
        }

    /**
     * Wrapping the one item in a list lets the same join helpers build the ID, handle, title and
     * price strings as the cart-based builder.
     */
    private fun buildGooglePayProductCheckoutAttributes(
        cartItem: CartItem,
        transactionId: String?,
        checkout: Checkout
    ) = listOf(cartItem).let { products ->
        mutableMapOf<String, Any?>(
            "Product IDs" to products.map { RawIdHelper.rawId(it.product) }.joinToLogString(),
            "Product Handles" to products.map { it.product.handle }.joinStringToLogString(),
            "Product Titles" to products.map { it.product.title }.joinStringToLogString(),
            "Product Prices" to products.map { it.product.price.toPlainString() }.joinToLogString(),
            "Transaction ID" to transactionId,
            "VariantId" to RawIdHelper.rawId(cartItem.variant),
            "Title" to cartItem.product.title,
            "ItemId" to RawIdHelper.rawId(cartItem.product)
        ).apply {
            // The purchase params are merged last. Their "Cart items" come from the helper's cart
            // repository, not from the single item.
            putAll(buildPurchaseParams(checkout))
        }
    }

    /**
     * The four product lists are built in the same product order, so entries at the same position
     * describe the same product.
     */
    private fun buildCheckoutFinishedAttributes(
        cartRepository: CartRepositoryInterface,
        transactionId: String?,
        checkout: Checkout
    ) = cartRepository.products.let { products ->
        mutableMapOf<String, Any?>(
            "Product IDs" to products.map { RawIdHelper.rawId(it.product) }.joinToLogString(),
            "Product Handles" to products.map { it.product.handle }.joinStringToLogString(),
            "Product Titles" to products.map { it.product.title }.joinStringToLogString(),
            "Product Prices" to products.map { it.product.price.toPlainString() }.joinToLogString(),
            "Transaction ID" to transactionId
        ).apply {
            // The purchase params are merged after the product lists, adding the checkout model,
            // the cart item models and the currency code.
            putAll(buildPurchaseParams(checkout))
        }
    }

}
