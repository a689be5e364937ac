/*
 * Drives the legacy product screen. onCreate takes the product passed in or fetches it, and
 * setupProduct stores it and fills the screen's LiveData. Colour products, reviews and related
 * products then load one after another in the same coroutine. The product, the chosen variant and
 * the pickers' selection state live in private fields that the click handlers read, so handlers do
 * nothing before a product is set up. Picker choices go through productOptionsValuesSelected into
 * selectedVariant; updateVariantInfo turns it into price, availability and gallery position, and
 * getSelectedCartItem checks it before add to bag, Google Pay or a subscription purchase.
 */
package co.belvirex.app.productdetails.modules.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.productoption.LegacyProductOption
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.modules.base.BaseWishlistViewModel
import co.belvirex.app.productdetails.models.SisterProduct
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.helpers.SisterProductsParseHelper
import co.belvirex.app.productdetails.utils.helpers.VariantImageMapper
import co.belvirex.app.productdetails.utils.pokos.InstallmentPaymentViewData
import co.belvirex.app.productdetails.utils.pokos.LegacyAddToBagSectionData
import co.belvirex.app.productdetails.utils.pokos.VariantSpinnersData
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.getApplicationName
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getLegacyProductOptions
import co.belvirex.app.utils.extensions.shopify.getProductOptionsFromSelectedOptions
import co.belvirex.app.utils.extensions.shopify.getProductTagData
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.hasOnlyOneVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.extensions.shopify.variantFromMatchingSelectedOptions
import co.belvirex.app.utils.helpers.PriceHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.ItemPrice
import co.belvirex.app.utils.pokos.ProductTagData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.coloredproducts.ColoredProductsRepository
import co.belvirex.app.utils.repositories.coloredproducts.ColoredProductsRepositoryInterface
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepositoryInterface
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
 * The legacy product screen: one product with its option pickers, price, availability, add to bag,
 * favourite, reviews, related products and the links of the theme options.
 */
class LegacyProductDetailsViewModel(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val pdpBlocksRepository: PDPBlocksRepositoryInterface = PDPBlocksRepository(),
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    private val coloredProductsRepository: ColoredProductsRepositoryInterface = ColoredProductsRepository,
    private val installmentPaymentRepository: InstallmentPaymentRepositoryInterface = InstallmentPaymentRepository,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
) : BaseWishlistViewModel(resourceRepository) {

    /**
     * Add-to-bag LiveData written here: the button text and Google Pay visibility in setupProduct,
     * and availability in updateVariantInfo.
     */
    val legacyAddToBagSectionData = LegacyAddToBagSectionData()

    val productLiveData = MutableLiveData<Storefront.Product>()
    val carouselImagesUrlsLiveData = MutableLiveData<List<String>>()
    val productNameLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Boolean>()
    val productReviewLiveData = MutableLiveData<ProductReview>()
    val usersReviewsLiveData = MutableLiveData<List<Review>>()
    val loggedInLiveData = MutableLiveData<Boolean>()
    val showNotLoggedInLiveEvent = SingleLiveEvent<String>()
    val itemPriceLiveData = MutableLiveData<ItemPrice>()
    val showFavorite = MutableLiveData<Boolean>()
    val productWithReviewSingleEvent = SingleLiveEvent<ProductWithReview>()
    val productDescriptionSingleEvent = SingleLiveEvent<String>()
    val googlePayProductCheckout = SingleLiveEvent<CartItem>()
    val relatedProductsLiveData = MutableLiveData<List<Storefront.Product>>()
    val promoBannerConfigLiveData = MutableLiveData<PromoBannerConfig>()
    val variantSpinnersDataLiveData = MutableLiveData<VariantSpinnersData>()
    val showSubscriptionLiveData = MutableLiveData<Boolean>()
    val subscriptionSelectionLiveEvent = SingleLiveEvent<MutableList<RechargeSubscriptionOption>>()
    val showCartLiveEvent = SingleLiveEvent<Unit>()
    val genericErrorLiveData = SingleLiveEvent<Int>()
    val showLoginDialogLiveEvent = SingleLiveEvent<ImageWithMessageDialogData>()
    val showSubscribedToMessageBisLiveEvent = SingleLiveEvent<Unit>()
    val storeCreditNavigationLiveEvent = SingleLiveEvent<Unit>()
    val showStoreCreditButtonLiveEvent = MutableLiveData<Boolean>()
    val selectedImageIndexLiveData = MutableLiveData<Int>()
    val productTagDataLiveEvent = MutableLiveData<ProductTagData>()
    val fraudPreventionNavigationLiveEvent = SingleLiveEvent<String>()
    val showFraudPreventionButtonLiveEvent = MutableLiveData<Boolean>()
    val showShareProductButtonLiveData = MutableLiveData<Boolean>()
    val installmentPaymentViewLiveData = MutableLiveData<InstallmentPaymentViewData>()
    val showInstallmentPaymentDialogLiveEvent = SingleLiveEvent<Unit>()
    val showOptionSpinnerLiveEvent = SingleLiveEvent<LegacyProductOption>()
    val addProductErrorLiveEvent = SingleLiveEvent<String>()
    val showSisterProductsLiveData = MutableLiveData<Boolean>()
    val sisterProductsSelectorItemLiveData = MutableLiveData<ProductOptionInlineViewItem>()
    val showProductDetailsByHandleSingleEvent = SingleLiveEvent<String>()
    val showShopSimilarLiveData = MutableLiveData<Boolean>()
    val showPhotoSearchResultsLiveEvent = SingleLiveEvent<PhotoSearchData>()

    /**
     * Written only by this class; the screen reads it through isInWishlist().
     */
    private val isInWishlistLiveData = MutableLiveData<Boolean>()

    /**
     * Null until setupProduct runs; while it is null, every click handler that needs a product
     * returns without doing anything.
     */
    private var product: Storefront.Product? = null
    /**
     * Null while some option is still unchosen or the choices match no variant. Add to bag, Google
     * Pay and back-in-stock all stop on null and prompt for an option instead.
     */
    private var selectedVariant: Storefront.ProductVariant? = null
    /**
     * Their selectionIndex values are changed in place by productOptionsValuesSelected and read by
     * askForFirstUnselectedOption.
     */
    private var productOptions: List<LegacyProductOption> = emptyList()
    /**
     * Set only when loadReviews succeeds; viewAllReviews needs it.
     */
    private var productReview: ProductReview? = null
    /**
     * Empty unless the metafield entries pass areSisterProductsValid, so onSisterProductClicked
     * does nothing otherwise.
     */
    private var sisterProducts: List<SisterProduct> = emptyList()
    private var collectionId: String? = null
    private var isFromPlusSizeCollection = false

    /** The product with the chosen variant (else its first one), for the caller's favourites. */
    val productVariant: ProductWithVariantId?
        get() = product?.let { product ->
            ProductWithVariantId(product, (selectedVariant ?: product.getVariantsObjects()?.firstOrNull())?.let(rawIdHelper::rawId))
        }

    fun isInWishlist(): LiveData<Boolean> = isInWishlistLiveData

    /**
     * A product handed in is used as is and never fetched again; otherwise it is fetched by id,
     * handle and variant id. Any exception or a null result shows the generic error and leaves
     * product null.
     */
    fun onCreate(
        product: Storefront.Product?,
        variantId: String?,
        productHandle: String?,
        productId: String?,
        collectionId: String?,
        isFromPlusSizeCollection: Boolean,
    ) {
        // Stored before the coroutine starts because setupProduct reads them, for analytics and
        // for the plus-size image choice.
        this.collectionId = collectionId
        this.isFromPlusSizeCollection = isFromPlusSizeCollection
        viewModelScope.launch {
            progressLiveData.value = true
            val loadedProduct = try {
                product ?: pdpBlocksRepository.fetchProduct(productId, productHandle, variantId)
            } catch (e: Exception) {
                null
            }
            // The spinner goes off before setupProduct runs, so the colour, review and
            // related-product loads run without it.
            progressLiveData.value = false
            if (loadedProduct == null) {
                genericErrorLiveData.value = R.string.something_went_wrong
            } else {
                setupProduct(loadedProduct, variantId)
            }
        }
    }

    /** The options chosen in the pickers; once every option has a value, its variant is chosen. */
    fun productOptionsValuesSelected(selectedOptions: List<Storefront.SelectedOption>) {
        // Ignored until a product is loaded.
        val product = product ?: return
        // Only the options named in selectedOptions are touched, and a value not among an option's
        // values sets its index to null. With Size values S, M and L, choosing M sets index 1.
        selectedOptions.forEach { selected ->
            productOptions.firstOrNull { it.name == selected.name }?.let { option ->
                option.selectionIndex = option.values.indexOfFirst { it.value == selected.value }.takeIf { it != -1 }
            }
        }
        // A variant is looked up only once every option has an index: with Size = M but Color
        // still unchosen, selectedVariant becomes null.
        selectedVariant = if (productOptions.all { it.selectionIndex != null }) {
            product.variantFromMatchingSelectedOptions(selectedOptions)
        } else {
            null
        }
        // Runs even with no variant, so price and availability fall back to the product's.
        updateVariantInfo(product)
    }

    /**
     * When Recharge is on and the product is rechargeable, the purchase type is asked for first
     * and purchaseTypeSelected adds the item later; otherwise the item goes straight to the cart.
     */
    fun addToCartClicked() {
        // Null when no variant is chosen or the variant is sold out; getSelectedCartItem has
        // already prompted the user.
        val cartItem = getSelectedCartItem() ?: return
        val rechargeProduct = product?.let(rechargeRepository::checkRechargeable)
        if (rechargeRepository.isEnabled() && rechargeProduct != null) {
            subscriptionSelectionLiveEvent.value = rechargeProduct.getSubscriptionOptions(cartItem).toMutableList()
        } else {
            addToCart(cartItem)
        }
    }

    fun purchaseTypeSelected(option: RechargeSubscriptionOption) {
        // The cart item is built again from the current variant, so a variant that sold out in the
        // meantime is refused here too.
        val cartItem = getSelectedCartItem() ?: return
        // The chosen purchase type and interval frequency are set on a copy() of the rechargeable
        // product, replacing the one getSelectedCartItem attached.
        cartItem.rechargeProduct = product?.let(rechargeRepository::checkRechargeable)?.copy()?.apply {
            selectedPurchaseType = option.purchaseType
            selectedIntervalFrequency = option.frequency
        }
        addToCart(cartItem)
    }

    fun googlePayClicked() {
        // Unchosen or unavailable variants never reach checkout; the user gets the same prompt or
        // error as for add to bag.
        getSelectedCartItem()?.let { googlePayProductCheckout.value = it }
    }

    fun onNotifyBISClicked() {
        // An expired user token shows the login dialog before anything else is checked.
        if (userRepository.userToken.isExpired()) {
            showLoginDialogLiveEvent.value = getLoginRequiredDialogData()
            return
        }
        // With no variant chosen, the user is sent to the first unchosen option; returning its
        // Unit ends the method.
        val variant = selectedVariant ?: return askForFirstUnselectedOption()
        analyticsHelper.subscribeToBackInStock(rawIdHelper.rawId(variant))
        showSubscribedToMessageBisLiveEvent.call()
    }

    fun viewAllReviews() {
        // Does nothing until both the product and its reviews have loaded.
        safeProductAndReview { product, review -> productWithReviewSingleEvent.value = ProductWithReview(product, review) }
    }

    fun descriptionClicked() {
        product?.descriptionHtml?.let { productDescriptionSingleEvent.value = it }
    }

    fun onInstallmentPaymentClicked() {
        showInstallmentPaymentDialogLiveEvent.call()
    }

    fun onStoreCreditClicked() {
        storeCreditNavigationLiveEvent.call()
    }

    fun onFraudPreventionButtonClicked() {
        // No fraud-prevention URL in the theme options means no navigation.
        belvirexConfiguration.themeOptions?.fraudPreventionUrl?.let { fraudPreventionNavigationLiveEvent.value = it }
    }

    fun onShopSimilarClicked(imageIndex: Int) {
        // An index past the carousel images, or no images yet, does nothing.
        carouselImagesUrlsLiveData.value?.getOrNull(imageIndex)?.let {
            showPhotoSearchResultsLiveEvent.value = PhotoSearchData.ImageUrl(it)
        }
    }

    fun onNotLoggedClicked() {
        // The theme's favourite message wins; the built-in text is used only when it is null.
        showNotLoggedInLiveEvent.value = belvirexConfiguration.themeOptions?.favoriteMessage ?: getFavoriteDialogMessage()
    }

    fun onSisterProductClicked(index: Int) {
        // Out-of-range indexes, the designated entry and entries without a handle are ignored.
        // With entries [designated, handle "x"], index 1 opens "x" and index 0 does nothing.
        sisterProducts.getOrNull(index)
            ?.takeUnless { it.isDesignated }
            ?.productHandle
            ?.let { showProductDetailsByHandleSingleEvent.value = it }
    }

    /** With no variant chosen, the product's first variant is favourited. */
    fun addSelectedVariantToWishlist() {
        val product = product ?: return
        // A product with no variants at all means nothing is added.
        val variant = selectedVariant ?: product.getVariantsObjects()?.firstOrNull() ?: return
        viewModelScope.launch {
            try {
                // Analytics and the heart state change only after the repository call returns. Any
                // Throwable goes to sendUpdateWishlistErrorEvent and leaves the state as it was.
                wishlistRepository.addItemToWishlist(rawIdHelper.rawId(variant), product)
                analyticsHelper.logFavoritedItem(product)
                isInWishlistLiveData.value = true
            } catch (error: Throwable) {
                sendUpdateWishlistErrorEvent(error)
            }
        }
    }

    fun removeProductFromWishlist() {
        val product = product ?: return
        viewModelScope.launch {
            try {
                // The heart turns off only after removal succeeds; a failure is reported and
                // leaves it as it was.
                wishlistRepository.removeProductFromWishlist(product)
                isInWishlistLiveData.value = false
            } catch (error: Throwable) {
                sendUpdateWishlistErrorEvent(error)
            }
        }
    }

    /**
     * Order matters here. The product and options are stored before anything is published,
     * setupSisterProducts and updateVariantInfo fill the screen from them, and the three network
     * loads come last, each awaited in turn inside the caller's coroutine.
     */
    private suspend fun setupProduct(product: Storefront.Product, variantId: String?) {
        this.product = product
        // The variant is the one whose raw id equals variantId; failing that, it is the only
        // variant of a single-variant product; otherwise there is none. A product with variants A
        // and B and no variantId starts with none chosen.
        selectedVariant = product.getVariantsObjects()?.firstOrNull { rawIdHelper.rawId(it) == variantId }
            ?: product.getVariantsObjects()?.singleOrNull()?.takeIf { product.hasOnlyOneVariant() }
        // With a variant chosen, the pickers start on its options; otherwise they start with
        // nothing selected.
        productOptions = selectedVariant?.let(product::getProductOptionsFromSelectedOptions)
            ?: product.getLegacyProductOptions(null, null)

        productLiveData.value = product
        productNameLiveData.value = product.getFormattedTitle()
        carouselImagesUrlsLiveData.value = pdpBlocksRepository.getImagesUrls(product, isFromPlusSizeCollection)
        product.getProductTagData()?.let { productTagDataLiveEvent.value = it }
        legacyAddToBagSectionData.addToCartTextRes.value = R.string.add_to_bag
        legacyAddToBagSectionData.showGooglePay.value = GooglePayCheckoutRepository.isGooglePayEnabled()
        showShareProductButtonLiveData.value = true
        // The subscription section shows only when Recharge is enabled and checkRechargeable
        // returns a product.
        showSubscriptionLiveData.value = rechargeRepository.isEnabled() && rechargeRepository.checkRechargeable(product) != null
        showStoreCreditButtonLiveEvent.value = belvirexConfiguration.themeOptions?.storeCreditEnabled == true
        showFraudPreventionButtonLiveEvent.value = belvirexConfiguration.themeOptions?.fraudPreventionUrl != null
        showShopSimilarLiveData.value = IntegrationsValues.getIntegration(IntegrationsValues.SYTE)?.enabled == true
        setupFavorite(product)
        setupInstallmentPayment()
        setupSisterProducts(product)
        updateVariantInfo(product)
        // Published with no colours and index 0; loadColoredProducts replaces it when colour
        // products are found.
        variantSpinnersDataLiveData.value = VariantSpinnersData(productOptions, emptyList(), 0)

        // A failure while logging the view or saving it to recently viewed is swallowed, so the
        // loads below still run.
        try {
            analyticsHelper.logProductViewed(product, collectionId)
            recentlyViewedRepository.saveItem(product)
        } catch (e: Exception) {
        }
        // Each suspend load finishes before the next one starts: colours, then reviews, then
        // related products.
        loadColoredProducts(product)
        loadReviews(product)
        loadRelatedProducts(product)
    }

    /** Price, availability and gallery image of the chosen variant (else of the product). */
    private fun updateVariantInfo(product: Storefront.Product) {
        // A null selectedVariant is passed through as is. The promo banner LiveData is updated
        // only when the price carries a banner config, so an earlier banner stays otherwise.
        val itemPrice = PriceHelper.getItemPrice(selectedVariant, product)
        itemPriceLiveData.value = itemPrice
        itemPrice.promoBannerConfig?.let { promoBannerConfigLiveData.value = it }

        // A chosen variant decides its own availability; without one, the product counts as
        // available when any of its variants is.
        val isAvailable = selectedVariant?.isAvailableForSale() ?: product.getAvailableVariants().isNotEmpty()
        // Availability wins over notify me: an available variant shows AVAILABLE even when a
        // notify integration is on.
        legacyAddToBagSectionData.productAvailability.value = when {
            isAvailable -> ProductAvailabilityType.AVAILABLE
            shouldShowNotifyMe() -> ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE
            else -> ProductAvailabilityType.OUT_OF_STOCK
        }

        // The gallery jumps to the variant's image only when a variant is chosen and
        // VariantImageMapper returns an index.
        selectedVariant
            ?.let { VariantImageMapper(product = product, isFromPlusSizeCollection = isFromPlusSizeCollection).getIndexOfImageForVariant(it) }
            ?.let { selectedImageIndexLiveData.value = it }
    }

    /**
     * Notify me needs Klaviyo or Sailthru enabled, together with the theme's notifyWhenAvailable
     * setting taken through orTrue.
     */
    private fun shouldShowNotifyMe(): Boolean =
        (IntegrationsValues.getIntegration(IntegrationsValues.KLAVIYO)?.enabled == true ||
            IntegrationsValues.getIntegration(IntegrationsValues.SAILTHRU)?.enabled == true) &&
            belvirexConfiguration.themeOptions?.notifyWhenAvailable.orTrue()

    private fun setupFavorite(product: Storefront.Product) {
        // With the wishlist off, the heart is hidden and its state is left unset.
        val isWishlistEnabled = wishlistRepository.isWishlistEnabled()
        showFavorite.value = isWishlistEnabled
        loggedInLiveData.value = userRepository.isUserLoggedIn
        if (isWishlistEnabled) {
            val variantIds = product.getVariantsObjects().orEmpty().map(rawIdHelper::rawId)
            // The product counts as favourited when any of its variants' raw ids is in the cached
            // wishlist, so favouriting one size marks the whole product.
            isInWishlistLiveData.value = wishlistRepository.getCachedWishlistVariantsRawIds().any { it in variantIds }
        }
    }

    private fun setupInstallmentPayment() {
        if (!installmentPaymentRepository.shouldShowInstallmentPay()) return
        // The banner LiveData stays unset when the repository gives no banner info.
        installmentPaymentRepository.getInstallmentPaymentBannerInfo()?.let { (message, image) ->
            installmentPaymentViewLiveData.value = InstallmentPaymentViewData(message, image)
        }
    }

    private fun setupSisterProducts(product: Storefront.Product) {
        // Parsed entries are kept only when they pass validation; otherwise the list is emptied
        // and the selector hidden, so click indexes can't reach invalid entries.
        val parsed = SisterProductsParseHelper.parseFromProductMetafields(product)
        val isValid = SisterProductsParseHelper.areSisterProductsValid(parsed)
        sisterProducts = if (isValid) parsed else emptyList()
        showSisterProductsLiveData.value = isValid
        if (isValid) sisterProductsSelectorItemLiveData.value = SisterProductsParseHelper.buildInlineProductOptionItem(parsed)
    }

    private suspend fun loadColoredProducts(product: Storefront.Product) {
        // Skipped when coloured products are off; a failed fetch counts as no colours, leaving the
        // spinners as setupProduct published them.
        if (!coloredProductsRepository.isEnabled()) return
        val colors = try {
            coloredProductsRepository.fetchColoredProducts(product)
        } catch (e: Exception) {
            emptyList()
        }
        if (colors.isNotEmpty()) {
            // The product's own position among the colours; if it is missing, indexOfFirst gives
            // -1 and coerceAtLeast turns it into 0.
            val selectedColorIndex = colors.indexOfFirst { it.id == product.id }.coerceAtLeast(0)
            variantSpinnersDataLiveData.value = VariantSpinnersData(productOptions, colors, selectedColorIndex)
        }
    }

    private suspend fun loadReviews(product: Storefront.Product) {
        // A failed fetch or a null result returns here, so productReview stays null and
        // viewAllReviews does nothing.
        val review = try {
            pdpBlocksRepository.getReviews(product)
        } catch (e: Exception) {
            null
        } ?: return
        productReview = review
        productReviewLiveData.value = review
        // Only the first REVIEWS_SHOWN reviews go to the inline list: 10 reviews show 3, and 2
        // reviews show both.
        usersReviewsLiveData.value = review.reviews.take(REVIEWS_SHOWN)
    }

    private suspend fun loadRelatedProducts(product: Storefront.Product) {
        // Runs only when the Nosto integration is enabled; a failure leaves the related list
        // unset.
        if (IntegrationsValues.getIntegration(IntegrationsValues.NOSTO)?.enabled != true) return
        try {
            relatedProductsLiveData.value = pdpBlocksRepository.getRelatedProducts(product, null)
        } catch (e: Exception) {
        }
    }

    /** The chosen variant as a cart item; asks for the first option still unchosen, or says it's sold out. */
    private fun getSelectedCartItem(): CartItem? {
        val product = product ?: return null
        val variant = selectedVariant
        // The checks run in order: no variant prompts for an option, then a sold-out variant posts
        // the sold-out message. Only an available variant becomes a CartItem.
        return when {
            variant == null -> {
                askForFirstUnselectedOption()
                null
            }
            !variant.isAvailableForSale() -> {
                addProductErrorLiveEvent.value = resourceRepository.getString(R.string.product_is_sold_out_error)
                null
            }
            else -> CartItem(product = product, variant = variant, rechargeProduct = rechargeRepository.checkRechargeable(product))
        }
    }

    /**
     * Prefers the first option without a selection. When all options are chosen but no variant
     * matched, the first option is shown instead; with no options, nothing happens.
     */
    private fun askForFirstUnselectedOption() {
        (productOptions.firstOrNull { it.selectionIndex == null } ?: productOptions.firstOrNull())
            ?.let { showOptionSpinnerLiveEvent.value = it }
    }

    private fun addToCart(cartItem: CartItem) {
        viewModelScope.launch {
            try {
                cartRepository.addProduct(cartItem)
                showCartLiveEvent.call()
            } catch (error: Throwable) {
                // A UserException's message is shown as is; any other error, or a UserException
                // with a null message, shows the generic text.
                addProductErrorLiveEvent.value = (error as? UserException)?.message
                    ?: resourceRepository.getString(R.string.something_went_wrong)
            }
        }
    }

    /**
     * Runs block only when both the product and its review have been loaded.
     */
    private fun safeProductAndReview(block: (Storefront.Product, ProductReview) -> Unit) {
        val product = product ?: return
        val review = productReview ?: return
        block(product, review)
    }

    private fun getLoginRequiredDialogData(): ImageWithMessageDialogData {
        var isDefaultImage = false
        val imageUrl = belvirexConfiguration.themeOptions?.favoritesBackground
            ?: belvirexConfiguration.app?.mainLogo.also { isDefaultImage = true }
        return ImageWithMessageDialogData(
            message = belvirexConfiguration.themeOptions?.favoriteMessage ?: getFavoriteDialogMessage(),
            positiveMessage = resourceRepository.getString(
                if (belvirexConfiguration.isAccountCreationEnabled()) R.string.create_account_or_sign_in else R.string.sign_in
            ),
            backgroundUrl = imageUrl,
            addMargins = isDefaultImage,
        )
    }

    private fun getFavoriteDialogMessage(): String {
        // The message names the app, and asks the user to create an account only when account
        // creation is enabled.
        val appName = BelvirexBaseApplication.getInstance().getApplicationName()
        return if (belvirexConfiguration.isAccountCreationEnabled()) {
            resourceRepository.getString(R.string.create_account_to_save_favorites, appName)
        } else {
            resourceRepository.getString(R.string.sign_in_to_save_favorites, appName)
        }
    }

    private companion object {
        /**
         * How many reviews loadReviews puts in usersReviewsLiveData.
         */
        const val REVIEWS_SHOWN = 3
    }
}
