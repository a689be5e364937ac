/*
 * Drives a product detail screen: it loads a Storefront product, keeps track of which option
 * values and variant the shopper has chosen, and hands screen blocks and payload updates to
 * PDPBlockViewMapper, which publishes them through pdpBlocksStateLiveData. init starts the load,
 * which runs loadProduct, then setupBlocks, then setupProductOptions before the initial mapping.
 * After that, UI callbacks either become NavigationEvent values on navigationLiveEvent or
 * PDPAction values that onStateChanged queues. The mapper turns each queued action into a payload
 * through createPayload. The product, the option selection map, selectedVariant and
 * galleryImageSelectedIndex are shared state that every action reads and changes, so most methods
 * need a finished load before they run.
 */
package co.belvirex.app.productdetails.modules.details

import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.productoption.ColoredProductOption
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.settings.AutoSelectVariantConfig
import co.belvirex.app.models.settings.AutoSelectVariantType
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.productdetails.models.productoptions.SisterProductOptionValue
import co.belvirex.app.productdetails.utils.helpers.PDPBlockViewMapper
import co.belvirex.app.productdetails.utils.helpers.VariantImageMapper
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.sealeds.NavigationEvent
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.CollectionResultAction
import co.belvirex.app.utils.exceptions.NoVariantsToRemoveFromWishlistException
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getApplicationName
import co.belvirex.app.utils.extensions.shopify.getFirstAvailablePlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getFirstPlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.getFirstVariant
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.hasAvailableVariantFromMatchingSelectedOptions
import co.belvirex.app.utils.extensions.shopify.hasPlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.extensions.shopify.variantFromMatchingSelectedOptions
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.IntentProvider
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

/**
 * Every collaborator has a default, so the screen can build it with no arguments while tests can
 * pass their own implementations; it also acts as the PDPStateListener that screen blocks call
 * back into.
 */
class ProductDetailsViewModel(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val pdpBlocksRepository: PDPBlocksRepository = PDPBlocksRepository(),
    private val pdpBlockViewMapper: PDPBlockViewMapper = PDPBlockViewMapper(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.getInstance(),
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val intentProvider: IntentProvider = IntentProvider,
    private val logger: LogInterface = Logger,
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(),
) : BaseWishlistViewModel(resourceRepository), PDPStateListener {
    /**
     * Holds the current block list; the blocks getter below reads its value again whenever a
     * payload is built.
     */
    val pdpBlocksStateLiveData: MutableLiveData<PDPBlockState> = MutableLiveData<PDPBlockState>()
    val navigationLiveEvent: SingleLiveEvent<NavigationEvent> = SingleLiveEvent()

    /**
     * Set only once a load succeeds; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var product: Storefront.Product
    /**
     * Built for each loaded product and used to map gallery images to variants and variants to
     * image indexes.
     */
    private lateinit var variantImageMapper: VariantImageMapper
    private var collectionId: String? = null
    private var isFromPlusSizeCollection: Boolean = false
    private var productOptions: List<ProductOption> = emptyList()
    /**
     * Maps each option name to the index of its chosen value in that option's values, with null
     * meaning nothing is chosen yet; an option counts as selected only when its entry is non-null.
     */
    private val productOptionsSelectionMap: MutableMap<String, Int?> = mutableMapOf()
    /**
     * Read once when the view model is built; when the theme gives no config, a default
     * AutoSelectVariantConfig is used.
     */
    private val autoSelectVariantConfig: AutoSelectVariantConfig = belvirexConfiguration.themeOptions?.autoSelectVariantConfig ?: AutoSelectVariantConfig()
    private var hasColoredProductOption: Boolean = false
    /**
     * Set only when every option in the map has a value, or directly from the variantId passed to
     * the load; actions such as add to cart wait until it is non-null.
     */
    private var selectedVariant: Storefront.ProductVariant? = null
    private var galleryImageSelectedIndex: Int = 0
    /**
     * Lazy, so the decision is made from productOptions and hasColoredProductOption as they stand
     * when the first gallery change arrives, and it is not computed again after that.
     */
    private val shouldUpdateProductFromImage by lazy { shouldUpdateProductOptionFromImage() }
    private val blocks get() = pdpBlocksStateLiveData.value?.blocks ?: emptyList()
    /**
     * Lazy, and it reads product, so its first access must come after a load has succeeded.
     */
    private val rechargeProduct by lazy { rechargeRepository.checkRechargeable(product) }

    fun init(
        product: Storefront.Product?,
        productId: String?,
        productHandle: String?,
        variantId: String?,
        collectionId: String?,
        isFromPlusSizeCollection: Boolean,
    ) {
        // Stored before the load starts, because setupProduct reads collectionId for analytics and
        // loadProduct reads isFromPlusSizeCollection.
        this.collectionId = collectionId
        this.isFromPlusSizeCollection = isFromPlusSizeCollection
        setupProduct(
            newProduct = product,
            productId = productId,
            productHandle = productHandle,
            variantId = variantId,
        )
    }

    /**
     * Only request code 1057 gets a result intent; any other code navigates back with a null
     * intent.
     */
    fun onBackPressed(requestCode: Int) {
        val intent = if (requestCode == 1057) {
            intentProvider.newIntent().apply {
                // The favorite extra always adds its action, and the launched-product extra adds
                // one only when it applies, so the array holds one or two actions.
                val actions = mutableListOf<CollectionResultAction>()
                setFavoriteExtra(actions)
                setProductToBeLaunchedExtra(actions)
                putExtra("action", actions.toTypedArray())
            }
        } else {
            null
        }

        this.setNavigationEvent(NavigationEvent.Back(intent = intent))
    }

    /**
     * Second step of a subscription purchase: it rebuilds the cart item for the selected variant
     * and attaches the recharge product carrying the chosen purchase type and frequency, both null
     * when no option is given.
     */
    fun subscriptionPurchaseOptionSelected(selectedOption: RechargeSubscriptionOption?) {
        // When no variant is selected, or the selected one is not available for sale, nothing is
        // added.
        getSelectedCartItem()?.apply {
            rechargeProduct = this@ProductDetailsViewModel.rechargeProduct?.copy()?.apply {
                selectedPurchaseType = selectedOption?.purchaseType
                selectedIntervalFrequency = selectedOption?.frequency
            }
            addToCart(this)
        }
    }

    /**
     * Cancels the mapper's pending async work and its countdown timer, so the screen should call
     * this when it is destroyed.
     */
    fun onDestroy() {
        pdpBlockViewMapper.cancelAsyncRequests()
        pdpBlockViewMapper.cancelCountdownTimer()
    }

    fun syncCountdownTimer() {
        pdpBlockViewMapper.syncCountdownTimer(product)
    }

    fun onUserLoggedIn() {
        onStateChanged(PDPAction.UserLoggedIn)
    }

    /**
     * The action is not handled here; the mapper receives a lambda, and createPayload runs
     * whenever the mapper's queue calls it.
     */
    override fun onStateChanged(action: PDPAction) {
        pdpBlockViewMapper.addToQueue { createPayload(action) }
    }

    /**
     * When an option is still unselected, this only asks the screen to point at it; otherwise a
     * rechargeable product opens the subscription dialog and any other product goes to the cart
     * directly.
     */
    override fun addToCartAttempt() = handleOptionSelection {
        getSelectedCartItem()?.apply {
            // Both conditions must hold; with Recharge disabled, even a rechargeable product is
            // added as a one-time purchase.
            if(rechargeRepository.isEnabled() && this@ProductDetailsViewModel.rechargeProduct != null) {
                val subscriptionOptions = this@ProductDetailsViewModel.rechargeProduct!!.getSubscriptionOptions(this)
                setNavigationEvent(NavigationEvent.SubscriptionDialog(subscriptionOptions))
            } else {
                addToCart(this)
            }
        }
    }

    override fun notifyWhenAvailable() {
        // An expired token shows the login-required dialog and skips option checks and analytics.
        if (userRepository.userToken.isExpired()) {
            val loginRequiredDialogMessage = getLoginRequiredDialogData()
            navigationLiveEvent.value = NavigationEvent.SubscribeToBackInStockLoginRequiredDialog(loginRequiredDialogMessage)
        } else {
            // The confirmation dialog and the analytics event with the variant's raw id only
            // happen once a variant is selected.
            handleOptionSelection {
                selectedVariant?.let { variant ->
                    navigationLiveEvent.value = NavigationEvent.SubscribeToBackInStockConfirmationDialog(R.string.notify_when_available_confirmation)

                    rawIdHelper.rawId(variant)
                        .let(analyticsHelper::subscribeToBackInStock)
                }
            }
        }
    }

    /**
     * Navigates only when the remote id resolves to a product other than the one already shown, so
     * tapping the current product does nothing.
     */
    override fun openProductFromFourSixty(remoteId: String) {
        val productId = rawIdHelper.toProductId(remoteId)
        if (product.id.toString() != productId) {
            setNavigationEvent(
                NavigationEvent.ProductDetails(null, null, productId),
            )
        }
    }

    override fun openFullImageActivity(imageUrl: String) {
        setNavigationEvent(NavigationEvent.FullImage(imageUrl))
    }

    override fun openFullImageSharedActivity(image: ImageView, imageUrl: String) {
        setNavigationEvent(NavigationEvent.FullImageShared(image, imageUrl))
    }

    override fun openWebViewActivity(title: String, url: String, showPageTitle: Boolean) {
        setNavigationEvent(NavigationEvent.WebView(title, url, showPageTitle))
    }

    override fun openProductDescription(productTitle: String, description: String) {
        setNavigationEvent(NavigationEvent.ProductDescription(productTitle, description))
    }

    override fun shareProduct(shareMessage: String) {
        setNavigationEvent(NavigationEvent.Share(shareMessage))
    }

    override fun openCollectionActivity(collectionId: String) {
        setNavigationEvent(NavigationEvent.Collection(collectionId))
    }

    override fun openVideoPlayer(videoUrl: String) {
        setNavigationEvent(NavigationEvent.VideoPlayer(videoUrl))
    }

    override fun openProduct(product: Storefront.Product, variantId: String?) {
        setNavigationEvent(NavigationEvent.ProductDetails(product, variantId))
    }

    override fun openNonExternalProductVideoPlayer(source: String) {
        setNavigationEvent(NavigationEvent.VideoPlayer(source))
    }

    override fun openExternalProductVideoPlayer(youtubeVideoId: String) {
        setNavigationEvent(NavigationEvent.YoutubePlayer(youtubeVideoId))
    }

    override fun openReviews(productWithReview: ProductWithReview) {
        setNavigationEvent(NavigationEvent.Reviews(productWithReview))
    }

    override fun openWriteReview(initialRating: Float, product: Storefront.Product) {
        setNavigationEvent(NavigationEvent.WriteReview(initialRating, product))
    }

    override fun openFourSixty(remoteId: String) {
        setNavigationEvent(NavigationEvent.FourSixty(remoteId))
    }

    /**
     * The dialog content is the same login-required data used for back-in-stock alerts.
     */
    override fun openFavoriteDialog() {
        setNavigationEvent(NavigationEvent.FavoriteDialog(getLoginRequiredDialogData()))
    }

    override fun openInstallmentPaymentDialog() {
        setNavigationEvent(NavigationEvent.InstallmentPaymentDialog)
    }

    override fun shopSimilar(imageUrl: String) {
        setNavigationEvent(NavigationEvent.ShopSimilar(PhotoSearchData.ImageUrl(imageUrl)))
    }

    /**
     * Does nothing when the option at that position is not a ColoredProductOption, or when the
     * value index falls outside its values, or when that value has no product.
     */
    override fun openColoredProduct(colorProductPosition: Int, productOptionValuePosition: Int) {
        (productOptions[colorProductPosition] as? ColoredProductOption)?.values
            ?.getOrNull(productOptionValuePosition)?.product
            ?.let {
                navigationLiveEvent.value = NavigationEvent.ProductDetails(it, null, null, null, true)
            }
    }

    /**
     * Reads the sister product option from the repository again, then opens the chosen value's
     * product by handle, and only when that handle is non-null.
     */
    override fun openSisterProduct(productOptionValuePosition: Int) {
        pdpBlocksRepository.getSisterProductOption(product)?.apply {
            (values[productOptionValuePosition] as SisterProductOptionValue)
                .productHandle?.let { handle ->
                navigationLiveEvent.value =
                    NavigationEvent.ProductDetails(null, null, null, handle, true)
            }
        }
    }

    /**
     * Runs the load again with the product already in memory; loadProduct reuses it unless the
     * repository says it needs to be fetched again, then rebuilds the selection and blocks.
     */
    override fun onCountdownTimerFinished() {
        viewModelScope.launch {
            loadProduct(
                newProduct = product,
                productId = null, // product already loaded
                productHandle = null, // product already loaded
                variantId = null,
            )
        }
    }

    private fun setNavigationEvent(navigationEvent: NavigationEvent) {
        navigationLiveEvent.value = navigationEvent
    }

    /**
     * Appends the app name to whichever message fits: a create-account message when account
     * creation is enabled, or a sign-in message when it is not.
     */
    private fun getFavoriteDialogMessage(): String {
        val appName = belvirexBaseApplication.getApplicationName()
        return if (belvirexConfiguration.isAccountCreationEnabled()) {
            resourceRepository.getString(R.string.create_account_to_save_favorites, appName)
        } else {
            resourceRepository.getString(R.string.sign_in_to_save_favorites, appName)
        }
    }

    /**
     * The result intent carries the product with the selected or default variant's raw id, plus
     * the current favorite flag, so the opening screen can update its own favorite state.
     */
    private fun Intent.setFavoriteExtra(actions: MutableList<CollectionResultAction>) {
        actions.add(CollectionResultAction.FAVORITE_PRODUCT)
        putExtra("product_favorite", getProductVariant())
        putExtra("add_in_wish_list", isFavorited())
    }

    /**
     * The product is added only when it carries a countdown timer metafield, and only in that case
     * is COUNTDOWN_TIMER_FINISH added to the actions.
     */
    private fun Intent.setProductToBeLaunchedExtra(actions: MutableList<CollectionResultAction>) {
        getProductToBeLaunched()?.let {
            putExtra("product_launched", it)
            actions.add(CollectionResultAction.COUNTDOWN_TIMER_FINISH)
        }
    }

    /**
     * False until the first block state has been published.
     */
    private fun isFavorited(): Boolean = pdpBlocksStateLiveData.value?.isFavorited() ?: false

    /**
     * Falls back to the product's first variant when nothing is selected, so a result can still
     * name a variant.
     */
    private fun getProductVariant(): ProductWithVariantId? {
        val selectedVariant = getSelectedVariantOrDefault()
        return safeLet(
            product,
            selectedVariant?.let { localVariant -> rawIdHelper.rawId(localVariant) },
            ::ProductWithVariantId,
        )
    }

    private fun getProductToBeLaunched(): Storefront.Product? {
        return product.takeIf { pdpCountdownTimerHelper.hasCountdownTimerMetafield(product) }
    }

    private fun setupProduct(
        newProduct: Storefront.Product?,
        productId: String?,
        productHandle: String?,
        variantId: String?,
    ) {
        // The outer catch handles failures from the load itself, while failures in the follow-up
        // analytics, recently-viewed and wishlist steps are caught by the inner try and do not
        // close the screen.
        viewModelScope.launch {
            try {
                loadProduct(newProduct, productId, productHandle, variantId)

                try {
                    analyticsHelper.logProductViewed(product, collectionId)
                    recentlyViewedRepository.saveItem(product)
                    // The cached wishlist variant ids are refreshed only when the wishlist feature
                    // is on.
                    if (wishlistRepository.isWishlistEnabled()){
                        wishlistRepository.refreshCachedWishlistVariantsIds()
                    }
                } catch (e: Exception) {

                }
            } catch (e: Exception) {
                logger.logError(tag = ProductDetailsViewModel::class.java.simpleName, message = "error loading product", throwable = e)
                hideLoading()
                showErrorAndDismiss(R.string.something_went_wrong)
            }
        }
    }

    /**
     * Any fetch exception becomes a null product, which shows a generic error and dismisses the
     * screen instead of rethrowing.
     */
    private suspend fun loadProduct(
        newProduct: Storefront.Product?,
        productId: String?,
        productHandle: String?,
        variantId: String?,
    ) {
        showLoading()

        val localProduct = try {
            // With no product passed in, it is fetched by id or handle; a product passed in is
            // reused unless the repository asks for it to be fetched again by that product's own
            // id.
            if (newProduct == null) {
                pdpBlocksRepository.fetchProduct(productId, productHandle, variantId)
            } else {
                newProduct.takeUnless {
                    pdpBlocksRepository.needsToReFetchProduct()
                } ?: pdpBlocksRepository.fetchProduct(newProduct.id.toString(), productHandle, variantId)
            }
        } catch (e: Exception) {
            null
        }

        if (localProduct == null) {
            hideLoading()
            showErrorAndDismiss(R.string.something_went_wrong)
        } else {
            // The order matters: product must be set before the variant lookup and the mapper, and
            // both of those must be ready before setupBlocks reads them.
            product = localProduct
            setSelectedVariantById(localProduct, variantId)
            variantImageMapper = VariantImageMapper(
                product = localProduct,
                isFromPlusSizeCollection = isFromPlusSizeCollection,
            )

            setupBlocks()
            hideLoading()
        }
    }

    /**
     * A variantId that matches no variant's raw id, null included, leaves selectedVariant null.
     */
    private fun setSelectedVariantById(product: Storefront.Product, variantId: String?) {
        selectedVariant = product.getVariantsObjects()?.firstOrNull { variant ->
            rawIdHelper.rawId(variant) == variantId
        }
    }

    /**
     * The gallery index is aligned to the preselected variant and the option selection is built
     * before mapping, because the mapper receives both and would otherwise show defaults.
     */
    private suspend fun setupBlocks() {
        selectedVariant?.let(::updateGallerySelectedIndexBasedOnVariant)

        setupProductOptions()
        pdpBlockViewMapper.map(
            product = product,
            selectedVariant = selectedVariant,
            productOptionsSelectionMap = productOptionsSelectionMap,
            isFromPlusSizeCollection = isFromPlusSizeCollection,
            galleryImageSelected = galleryImageSelectedIndex,
        ).toMutableList().apply {
            // The mapper takes the mutable block list together with the LiveData, which is then
            // updated from that list.
            pdpBlockViewMapper.beginSync(this, pdpBlocksStateLiveData)
        }
    }

    /**
     * Turns a queued action into the payload the mapper applies; a gallery change returns null
     * when no option update should follow from it.
     */
    suspend fun createPayload(action: PDPAction): PDPPayload? {
        return when (action) {
            is PDPAction.ToggleFavorite -> updateFavorite(action.newState)
            is PDPAction.ProductOptionValueSelected -> updateProductOption(action.sectionIndex, action.optionValueSelectedPosition)
            is PDPAction.VariantSelectionNeeded -> PDPPayload.VariantSelectionNeeded(action.index)
            is PDPAction.GalleryImageChanged -> updateProductOptionFromImage(action.imageUrl, action.newSelectedIndex)
            is PDPAction.UserLoggedIn -> PDPPayload.FavoritingAllowedChanged(userRepository.isUserLoggedIn)
        }
    }

    /**
     * Can still be null when the product has no variants.
     */
    private fun getSelectedVariantOrDefault() = selectedVariant ?: product.getFirstVariant()

    /**
     * Returns null when the selected variant is missing or not available for sale, so callers skip
     * adding without showing any message.
     */
    private fun getSelectedCartItem(): CartItem? {
        return safeLet(product, selectedVariant) { product, selectedVariant ->
            selectedVariant
                .takeIf { it.isAvailableForSale() }
                ?.let {
                    CartItem(
                        product = product,
                        variant = it,
                        rechargeProduct = rechargeProduct
                    )
                }
        }
    }

    /**
     * When an option still needs selecting, onStateChanged returns Unit, which is non-null, so the
     * elvis branch does not run and the action is skipped; the action runs only when the index is
     * null.
     */
    private fun handleOptionSelection(onSelectedOptionAction: () -> Unit) {
        firstUnselectedOptionIndex()
            ?.let { PDPAction.VariantSelectionNeeded(it) }
            ?.let(::onStateChanged)
            ?: onSelectedOptionAction()
    }

    /**
     * Returns null only when a variant is selected; otherwise it returns the index of the first
     * option with no value, or 0 when every option has a value but no variant matched; for options
     * [Color, Size] with only Color chosen, the result is 1.
     */
    private fun firstUnselectedOptionIndex(): Int? {
        return this.takeIf { selectedVariant == null }
            ?.productOptions
            ?.indexOfFirst { productOptionsSelectionMap[it.name] == null }
            ?.takeIf { it != -1 }
            ?: 0.takeIf {
                selectedVariant == null
            }
    }

    /**
     * A successful add opens the cart; a UserException shows its message, or a generic one when
     * the message is null, and any other error is only logged with the screen left as it is.
     */
    private fun addToCart(cartItem: CartItem) {
        viewModelScope.launch {
            try {
                cartRepository.addProduct(cartItem)
                setNavigationEvent(NavigationEvent.Cart)
            } catch (error: Throwable) {
                when (error) {
                    is UserException -> setNavigationEvent(
                        NavigationEvent.ErrorDialog(
                            error.message ?: resourceRepository.getString(R.string.something_went_wrong),
                        ),
                    )

                    else -> logger.logError(tag = ProductDetailsViewModel::class.java.simpleName, message = "error adding to cart", throwable = error)
                }
            }
        }
    }

    private fun getLoginRequiredDialogData(): ImageWithMessageDialogData {
        var isDefaultImage = false
        // The also block runs only when the elvis falls through, so addMargins is true exactly
        // when the app logo replaces the favorites background.
        val imageUrl = belvirexConfiguration.themeOptions?.favoritesBackground
            ?: belvirexConfiguration.app?.mainLogo.also { isDefaultImage = true }

        return ImageWithMessageDialogData(
            message = getNotLoggedInMessage(),
            positiveMessage = getNotifyBackInStockDialogPositiveMessage(),
            backgroundUrl = imageUrl,
            addMargins = isDefaultImage,
        )
    }

    private fun getNotLoggedInMessage() = belvirexConfiguration.themeOptions?.favoriteMessage ?: getFavoriteDialogMessage()

    private fun getNotifyBackInStockDialogPositiveMessage() =
        if (belvirexConfiguration.isAccountCreationEnabled()) {
            resourceRepository.getString(R.string.create_account_or_sign_in)
        } else {
            resourceRepository.getString(R.string.sign_in)
        }

    private suspend fun setupProductOptions() {
        // Without a variant selection block, productOptions stays as it was and the map gets no
        // entries, so every option check passes at once.
        if (!pdpBlocksRepository.containsVariantSelectionBlock()) return
        productOptions = pdpBlocksRepository.getProductOptions(product)
        hasColoredProductOption = getColoredProductOption() != null

        setupProductOptionsSelection()
    }

    /**
     * Every entry is reset to null first, so the map holds exactly the current option names before
     * any value is filled in.
     */
    private fun setupProductOptionsSelection() {
        productOptions.forEach { productOptionsSelectionMap[it.name] = null }
        // A variant given at load drives the selection; otherwise colors, single-value options and
        // then auto-selection fill it in, in that order.
        selectedVariant?.let {
            setProductOptionsSelectionFromVariant(it)
        } ?: run {
            if (hasColoredProductOption) setupColoredProductOptionSelection()
            setSelectionOfOptionsWithSingleValue()

            // Plus-size auto-selection is used only for a plus-size collection when the product
            // actually has a plus-size variant; in every other case the regular rule decides.
            if (!(isFromPlusSizeCollection && product.hasPlusSizeVariant())) {
                if (shouldAutoSelectOnPDPOpen()) autoSelectOptionsOnPDPOpen()
            } else autoSelectPlusSizeOptionOnPDPOpen()
        }
    }

    /**
     * With a dropdown selector it auto-selects only for the PDP_OPEN or GALLERY_CHANGE config
     * types, with an inline selector it always does, and otherwise it never does.
     */
    fun shouldAutoSelectOnPDPOpen() =
        when {
            pdpBlocksRepository.hasDropdownVariantSelector() -> {
                autoSelectVariantConfig.type.equalsToAny(
                    AutoSelectVariantType.PDP_OPEN,
                    AutoSelectVariantType.GALLERY_CHANGE,
                )
            }
            pdpBlocksRepository.hasInlineVariantSelector() -> true
            else -> false
        }


    /**
     * An option with exactly one value is preset to index 0; for options Color [Red] and Size [S,
     * M], Color becomes 0 while Size stays null, so no variant is chosen yet.
     */
    private fun setSelectionOfOptionsWithSingleValue() {
        productOptions.filter { productOption ->
            productOption.values.count() == 1
        }.forEach { productOption ->
            productOptionsSelectionMap[productOption.name] = 0
        }

        val firstVariant = getFirstVariantFromProductOptionsSelection()
        if (areAllProductOptionsSelected()) {
            selectedVariant = firstVariant
        }
    }

    /**
     * Prefers the first available plus-size variant and falls back to the first plus-size one, and
     * does nothing when neither exists.
     */
    private fun autoSelectPlusSizeOptionOnPDPOpen() {
        (product.getFirstAvailablePlusSizeVariant() ?: product.getFirstPlusSizeVariant())
            ?.let(::setProductOptionsSelectionFromVariant)
    }

    /**
     * Only runs when the product has at least one image URL, starting from the variant tied to the
     * first image.
     */
    private fun autoSelectOptionsOnPDPOpen() {
        pdpBlocksRepository.getImagesUrls(product, isFromPlusSizeCollection)
            .firstOrNull()
            ?.let { imageUrl ->
                // Falls back to the first available (or first) variant when the image's variant can't be bought
                (variantImageMapper.getVariantForImage(imageUrl)?.takeIf { it.isAvailableForSale() }
                    ?: product.getFirstAvailableVariant()
                    ?: product.getFirstVariant())
                    ?.let {
                        // Excluded options are ignored when the config type is no-change or the
                        // selector is inline; otherwise those options are left for the shopper to
                        // choose.
                        setProductOptionsSelectionFromVariant(
                            variant = it,
                            excludedOptions = if (autoSelectVariantConfig.isNoChangeType() || pdpBlocksRepository.hasInlineVariantSelector()) {
                                emptyList()
                            } else {
                                autoSelectVariantConfig.excludedOptions
                            },
                        )
                    }
            }
    }

    // Maps the variant's selected options to option value indexes, skipping the excluded options
    private fun setProductOptionsSelectionFromVariant(
        variant: Storefront.ProductVariant,
        excludedOptions: List<String> = emptyList(),
    ) {
        // Options and values are matched by name, and a value missing from the option is dropped,
        // so that option keeps its previous entry.
        variant.selectedOptions.orEmpty()
            .mapNotNull { selectedOption ->
                filterExcludedProductOptions(excludedOptions)
                    .firstOrNull { it.name == selectedOption.name }
                    ?.values
                    ?.indexOfFirst { it.name == selectedOption.value }
                    ?.takeIf { it != -1 }
                    ?.let { selectedOption.name to it }
            }.forEach { (optionName, valueIndex) ->
                if (optionName in productOptionsSelectionMap) {
                    // Only names created by setupProductOptionsSelection are written, so the map
                    // never gains new keys here.
                    productOptionsSelectionMap[optionName] = valueIndex
                }
            }
        // The color entry is recomputed from the current product's id, whatever the variant says.
        setupColoredProductOptionSelection()

        // For a variant {Color: Blue, Size: M} with "size" excluded, Size stays null, so the map
        // is not complete and selectedVariant is left as it was.
        if (areAllProductOptionsSelected()) {
            selectedVariant = variant
        }
    }

    private fun setupColoredProductOptionSelection() {
        val coloredProductOption = getColoredProductOption()
        if (coloredProductOption != null) {
            setSelectedColoredProduct(product, coloredProductOption)
        }
    }

    private fun getColoredProductOption(): ColoredProductOption? {
        return productOptions.filterIsInstance<ColoredProductOption>().firstOrNull()
    }

    /**
     * Selects the color value whose linked product has this product's id; when no value matches,
     * the entry is null.
     */
    private fun setSelectedColoredProduct(product: Storefront.Product, coloredProductOption: ColoredProductOption) {
        val colorIndex = coloredProductOption.values.indexOfFirst { it.product?.id == product.id }
        productOptionsSelectionMap[coloredProductOption.name] = if (colorIndex == -1) null else colorIndex
    }

    /**
     * Records the new gallery index even when no option update follows.
     */
    private fun updateProductOptionFromImage(imageUrl: String, newSelectedIndex: Int): PDPPayload.SelectedProductOptionsChanged? {
        this.galleryImageSelectedIndex = newSelectedIndex

        // Returns a payload only when image-driven updates are on and the image belongs to a
        // variant; in every other case it returns null.
        return if (shouldUpdateProductFromImage){
            variantImageMapper.getVariantForImage(imageUrl)
                ?.let {
                    setProductOptionsSelectionFromVariant(
                        variant = it,
                        excludedOptions = autoSelectVariantConfig.excludedOptions,
                    )
                    pdpBlockViewMapper.buildSelectedProductOptionsChangedPayload(
                        product = product,
                        selectedVariant = selectedVariant,
                        galleryImageSelectedIndex = galleryImageSelectedIndex,
                        hasAvailableVariantFromMatchingSelectedOptions = hasAvailableVariantFromMatchingSelectedOptions(),
                        productOptionsSelectionMap = productOptionsSelectionMap,
                        viewItemsBlocks = blocks,
                    )
                }
        } else {
            null
        }
    }

    /**
     * Needs the gallery-change config type, no colored option, and at least one option left after
     * removing the excluded ones.
     */
    private fun shouldUpdateProductOptionFromImage(): Boolean {
        return autoSelectVariantConfig.isGalleryChangeType() && !hasColoredProductOption &&
                filterExcludedProductOptions(autoSelectVariantConfig.excludedOptions).isNotEmpty()
    }

    /**
     * Throws when the option position is outside productOptions; the value position is stored as
     * given and is read later by generateSelectedOptions.
     */
    private fun updateProductOption(productOptionPosition: Int, productOptionValuePosition: Int): PDPPayload.SelectedProductOptionsChanged {
        val productOption = productOptions[productOptionPosition]

        productOptionsSelectionMap[productOption.name] = productOptionValuePosition
        val firstVariant = getFirstVariantFromProductOptionsSelection()

        // While some option is still unset, selectedVariant keeps its earlier value, but the
        // gallery still follows the first variant that matches the partial selection.
        if (areAllProductOptionsSelected()) {
            selectedVariant = firstVariant
        }

        (selectedVariant ?: firstVariant)?.let(::updateGallerySelectedIndexBasedOnVariant)

        return pdpBlockViewMapper.buildSelectedProductOptionsChangedPayload(
            product = product,
            selectedVariant = selectedVariant,
            galleryImageSelectedIndex = galleryImageSelectedIndex,
            hasAvailableVariantFromMatchingSelectedOptions = hasAvailableVariantFromMatchingSelectedOptions(),
            productOptionsSelectionMap = productOptionsSelectionMap,
            viewItemsBlocks = blocks,
        )
    }

    /**
     * An empty map counts as all selected.
     */
    private fun areAllProductOptionsSelected(): Boolean {
        return !productOptionsSelectionMap.values.contains(null)
    }

    private fun getFirstVariantFromProductOptionsSelection(): Storefront.ProductVariant? {
        return product.variantFromMatchingSelectedOptions(generateSelectedOptions())
    }

    private fun hasAvailableVariantFromMatchingSelectedOptions(): Boolean = product.hasAvailableVariantFromMatchingSelectedOptions(generateSelectedOptions())

    /**
     * Colored options and unset options are skipped, because a colored option's values point to
     * separate products and not to this product's variants; for Color as a colored option and
     * Size=1 with values [S, M], it yields only Size=M.
     */
    private fun generateSelectedOptions() =
        productOptions.mapNotNull { productOption ->
            if (productOption !is ColoredProductOption) {
                val selectedValueIndex = productOptionsSelectionMap[productOption.name]
                if (selectedValueIndex != null) {
                    val productOptionValue =
                        productOption.values[selectedValueIndex]
                    Storefront.SelectedOption().apply {
                        name = productOption.name
                        value = productOptionValue.name
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }

    /**
     * Names are compared ignoring case, so "size" excludes an option named "Size".
     */
    private fun filterExcludedProductOptions(excludedOptions: List<String>) = productOptions.filter { productOption ->
        excludedOptions.none { it.equals(productOption.name, ignoreCase = true) }
    }

    /**
     * When the wishlist call fails, the opposite of the requested state is returned, so the heart
     * icon goes back to what it showed before.
     */
    private suspend fun updateFavorite(isFavorite: Boolean): PDPPayload.FavoriteChanged {
        val isFavoriteUpdated = if (!isFavorite) {
            removeProductFromWishlist()
        } else {
            addSelectedVariantToWishlist()
        }

        val newFavoriteState = if (isFavoriteUpdated) isFavorite else !isFavorite
        return PDPPayload.FavoriteChanged(newFavoriteState)
    }

    /**
     * Adds the selected variant, or the first variant when none is selected, and returns false
     * when the product has no variant.
     */
    private suspend fun addSelectedVariantToWishlist(): Boolean {
        return getSelectedVariantOrDefault()?.let { variant ->
            try {
                wishlistRepository.addItemToWishlist(rawIdHelper.rawId(variant), product)
                analyticsHelper.logFavoritedItem(product)
                true
            } catch (error: Throwable) {
                handleWishlistError(error)
            }
        } ?: false
    }

    private suspend fun removeProductFromWishlist(): Boolean {
        return try {
            wishlistRepository.removeProductFromWishlist(product)
            true
        } catch (error: Throwable) {
            return handleWishlistError(error)
        }
    }

    /**
     * A NoVariantsToRemoveFromWishlistException counts as success; any other error shows a dialog
     * and reports failure.
     */
    private fun handleWishlistError(throwable: Throwable): Boolean {
        when (throwable) {
            is NoVariantsToRemoveFromWishlistException -> return true
            else -> {
                setNavigationEvent(NavigationEvent.ErrorDialog(getWishlistError(throwable)))
                return false
            }
        }
    }

    /**
     * Skipped when a colored option exists, and the index stays unchanged when the mapper finds no
     * image for the variant.
     */
    private fun updateGallerySelectedIndexBasedOnVariant(variant: Storefront.ProductVariant) {
        if (hasColoredProductOption) return


        variantImageMapper.getIndexOfImageForVariant(variant)?.let {
            galleryImageSelectedIndex = it
        }
    }
}
