/*
 * Backs the cart screen by passing the cart, checkout, loyalty and wishlist repositories' LiveData
 * through to the view, plus one-shot events that the view reacts to. The checkout path runs
 * through several methods. checkout() logs analytics, then either asks for a shipping choice or
 * calls performCheckout. performCheckout creates a checkout and hands it to checkCheckoutOptions.
 * That method either offers payment choices or routes the single option through
 * checkIfSignInIsRequired to a login or checkout event. The discount, gift card and checkout
 * coroutines share loadingLiveData and send unexpected exceptions to onError, which logs them and
 * posts a string resource for the view.
 */
package co.belvirex.app.cart.modules.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.utils.LogInterface
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.ShippingSelection
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.shopify.getTransformedImage
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.CheckoutCreationException

import com.shopify.buy3.Storefront

import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Every dependency has a default, so the screen can build this with no arguments and callers can
 * pass substitutes; freeGiftRepository and shopifyStoreRepository are read only while properties
 * and init run, so they are not kept as fields.
 */
class CartViewModel(
    private var logger: LogInterface = Logger,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val checkoutRoutingRepository: CheckoutRoutingRepository = co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository,
    private val loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    freeGiftRepository: FreeGiftRepositoryInterface = FreeGiftRepository,
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val userRepository: UserRepositoryInterface = UserRepository,
) : ViewModel() {

    /**
     * Initialised while the constructor runs, before init, using the injected wishlistRepository
     * and rawIdHelper; favorite flags are recomputed only when the cart repository emits, not when
     * the wishlist cache changes.
     */
    var productsLiveData: LiveData<List<CartItem>> = getProducts()
    var itemsCountLiveData: LiveData<Int> = cartRepository.itemsCountLiveData
    var subtotalLiveData: LiveData<BigDecimal> = cartRepository.subtotalLiveData
    var finalSubtotalLiveData: LiveData<String> = checkoutRepository.finalSubtotalCurrencyLiveData
    var discountMessageLiveData: LiveData<String> = checkoutRepository.discountMessageLiveData
    var giftCardMessageLiveData = getGiftCardMessage()
    var hasDiscountLiveData: LiveData<Boolean> = checkoutRepository.hasDiscountLiveData
    /**
     * Holds a string resource id, set once in init from the store repository.
     */
    val addToBagButtonTextLiveData: MutableLiveData<Int> = MutableLiveData()
    var discountErrorLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries a string resource id chosen by onError, or null when the exception matches none of
     * its cases.
     */
    var checkoutCreationErrorLiveData: MutableLiveData<Int> = MutableLiveData()
    var freeGiftRemovedMessageLiveData = freeGiftRepository.freeGiftRemovedMessageLiveData
    var giftCardErrorLiveData: MutableLiveData<String> = MutableLiveData()
    var loadingLiveData = MutableLiveData<Boolean>()
    var startLoginLiveEvent = SingleLiveEvent<PaymentType>()
    var startCheckoutLiveEvent = SingleLiveEvent<PaymentType>()
    var showPaymentOptionsLiveEvent = SingleLiveEvent<List<PaymentType>>()
    var showShippingOptionsLiveEvent = SingleLiveEvent<Unit>()
    var showStoreLocatorLiveEvent = SingleLiveEvent<Unit>()
    var showQuickUpdateLiveEvent = SingleLiveEvent<CartItem>()
    var showQueueDialogInfoLiveData = SingleLiveEvent<Pair<Boolean, List<String>>>()
    /**
     * Fed only by setupLoyaltyRewards, which stores each value from canRedeemRewardsLiveData here.
     */
    var showMyRewardsButtonLiveEvent = MediatorLiveData<Boolean>()
    var isCheckoutBeingThrottledLiveData = checkoutRepository.isCheckoutBeingThrottledLiveData
    val onBackPressedLiveEvent = SingleLiveEvent<Unit>()
    val rewardsBalanceLiveData = loyaltyRepository.pointsBalanceLiveData
    val showLoyaltyDotHighlightLiveData = loyaltyRepository.hasRewardToApplyLiveData
    val showFavoriteSwipeButtonLiveEvent = SingleLiveEvent<Boolean>()
    val showAddItemsFromFavLiveEvent = SingleLiveEvent<Boolean>()
    val favItemsQuantityLiveEvent = SingleLiveEvent<Int>()
    val refreshProductAtIndexLiveEvent = SingleLiveEvent<Int>()
    val showDiscountCodeDialogLiveEvent = SingleLiveEvent<String?>()

    /**
     * Stays empty until applyDiscount returns without throwing; a failed attempt keeps the
     * previous code.
     */
    private var currentDiscountCode = ""

    /**
     * Runs after every property above is assigned, so the events these calls write to already
     * exist; fetchWishList may also set the favorites events again when its success callback
     * fires.
     */
    init {
        addToBagButtonTextLiveData.value = shopifyStoreRepository.getAddToCartRes()

        fetchWishList()
        setupSwipeButtons()
        setupLoyaltyRewards()
    }

    // region live data transformers

    private fun getCartVariantImages(): List<String> {
        // Reads only the current list: with no products yet it gives an empty list, and items
        // whose variant or transformed image is null are dropped.
        return productsLiveData.value?.mapNotNull { item ->
            item.variant?.getTransformedImage()
        } ?: emptyList()
    }

    private fun getGiftCardMessage() =
        Transformations.map(checkoutRepository.giftCardMessageLiveData) {
            // Uppercases with the device locale; a null message stays null.
            it?.uppercase(Locale.getDefault())
        }

    private fun getProducts() =
        Transformations.map(cartRepository.productsLiveData) { items ->
            items.apply {
                // apply hands back the same list, so the isFavorited flags are written onto the
                // emitted CartItem objects themselves.
                forEach {
                    // The cached id set is fetched again for each item; an item counts as
                    // favorited when its variant's raw id is in that set.
                    it.isFavorited = wishlistRepository.getCachedWishlistVariantsRawIds().contains(
                        rawIdHelper.rawId(it.variant))
                }
            }
        }

    // endregion

    // region functions

    fun onCheckoutBeingThrottledChanged(isCheckoutBeingThrottled: Boolean) {
        // Skips repeats of the last delivered state; on the first call the value is null, so null
        // == false is false and (false, images) is posted.
        if (showQueueDialogInfoLiveData.value?.first == isCheckoutBeingThrottled) return

        showQueueDialogInfoLiveData.postValue(
            Pair(
                isCheckoutBeingThrottled,
                getCartVariantImages(),
            ),
        )
    }

    fun checkout() {
        analyticsHelper.logCheckoutCreated(cartRepository, checkoutRepository)

        // With the store locator enabled, checkout waits for shippingOptionSelected; analytics is
        // logged above either way, even if the user never continues.
        if (belvirexConfiguration.app?.settings?.themeOptions?.isStoreLocatorEnabled == true) {
            showShippingOptionsLiveEvent.call()
            return
        }

        performCheckout()
    }

    fun applyDiscount(code: String) {
        loadingLiveData.postValue(true)

        // Other exceptions go to onError, which posts to checkoutCreationErrorLiveData rather than
        // discountErrorLiveData.
        viewModelScope.launch {
            try {
                checkoutRepository.applyDiscount(code)

                currentDiscountCode = code
            } catch (e: UserException) {
                // The exception's own non-empty message wins; the resource text is used only when
                // that message is null or empty, and null is posted if both are missing.
                val errorMessage = e.messageRes?.let {
                    resourceRepository.getString(it)
                }

                discountErrorLiveData.postValue(
                    if (e.message.isNullOrEmpty()) {
                        errorMessage
                    } else {
                        e.message
                    },
                )
            } catch (e: Exception) {
                onError(e)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    fun applyGiftCard(giftCard: String) {
        loadingLiveData.postValue(true)

        viewModelScope.launch {
            try {
                checkoutRepository.applyGiftCard(giftCard)
            } catch (e: UserException) {
                // Unlike discounts there is no resource fallback, so a UserException without a
                // message posts null.
                giftCardErrorLiveData.postValue(e.message)
            } catch (e: Exception) {
                onError(e)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    fun cartClosed() {
        analyticsHelper.logCartClosed(cartRepository)
    }

    fun paymentMethodSelected(paymentType: PaymentType) {
        // Analytics is logged only when the repository already holds a checkout, but the sign-in
        // check below runs in every case.
        checkoutRepository.getCheckout()?.let {
            analyticsHelper.logCheckoutCreatedV2(
                it,
                CheckoutType.getFromPaymentType(paymentType),
            )
        }

        checkIfSignInIsRequired(paymentType)
    }

    fun userSignedIn(paymentType: PaymentType) {
        // Re-runs the same check after login; if shouldSignIn is still true, another login event
        // is posted.
        checkIfSignInIsRequired(paymentType)
    }

    fun syncCart() {
        // Launched in viewModelScope, so the fetch is cancelled if this ViewModel is cleared.
        viewModelScope.launch {
            cartRepository.fetchCart()
        }
    }

    fun shippingOptionSelected(shippingSelection: ShippingSelection) {
        when (shippingSelection) {
            ShippingSelection.SHIP_TO_ME -> performCheckout()
            ShippingSelection.SHIP_TO_STORE -> showStoreLocatorLiveEvent.call()
            else -> {}
        }
    }

    fun onProductVariantClicked(product: Storefront.Product, variantId: String?) {
        // Uses CartItem's two-argument equals overload and takes the first match; nothing is
        // posted when no item matches or no products are loaded.
        productsLiveData.value
            ?.find { it.equals(product, variantId) }
            ?.also { cartItem ->
                showQuickUpdateLiveEvent.postValue(cartItem)
            }
    }

    fun performCheckout() {
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            try {
                // A null checkout ends the flow with only the loading flag cleared.
                checkoutRepository.checkout()?.also {
                    checkCheckoutOptions(it)
                }
            } catch (e: Exception) {
                onError(e)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    fun onBackPressed() {
        // Back navigation is blocked only while the checkout is being throttled (the value true);
        // before any throttle state, and once it is false, it is allowed.
        if (!isCheckoutBeingThrottledLiveData.value.orFalse()) {
            onBackPressedLiveEvent.call()
        }
    }

    fun cancelThrottle() {
        checkoutRepository.cancelCheckout()
    }

    fun onRemoveItemClicked(pos: Int) {
        // An out-of-range position gives null, which is passed to removeItem unchanged.
        val item = productsLiveData.value?.getOrNull(pos)
        cartRepository.removeItem(item)
    }

    fun onFavoriteItemClicked(pos: Int) {
        // The flag is toggled before the request and the row refreshed at once; the coroutine then
        // does the wishlist call.
        productsLiveData.value?.getOrNull(pos)?.let { item ->
            val wasFavorited = item.isFavorited
            item.isFavorited = !wasFavorited

            // Show the user we are working on it by showing the item at
            // an updated state.
            refreshProductAtIndexLiveEvent.value = pos

            viewModelScope.launch {
                runCatching {
                    if (wasFavorited) {
                        // If it was previously favorited and this code got called
                        // then it was `un-favorited`
                        wishlistRepository.removeProductFromWishlist(item.product)
                    } else {
                        // If I already wasn't a favorited, then that means I was
                        // `favorited`.
                        wishlistRepository.addItemToWishlist(
                            rawIdHelper.rawId(item.variant),
                            item.product,
                        )

                        analyticsHelper.logFavoritedItem(item.product)
                    }

                    // Being inside runCatching, a failure here also takes the revert path below.
                    setupAddItemsFromFavorites()
                }.onFailure {
                    // Change the state of the fav for the user and show the item at
                    // an updated state.
                    item.isFavorited = wishlistRepository.getCachedWishlistVariantsRawIds().contains(
                        rawIdHelper.rawId(item.variant)
                    )
                    refreshProductAtIndexLiveEvent.value = pos
                }
            }
        }
    }

    fun onDiscountCodeClicked() {
        // Prefills the dialog with the last successfully applied code, or an empty string.
        showDiscountCodeDialogLiveEvent.value = currentDiscountCode
    }

    fun updateFavoriteItemsQuantity() {
        setupAddItemsFromFavorites()
    }

    // endregion

    // region private

    private fun checkCheckoutOptions(checkout: Checkout) {
        // More than one option shows a separately fetched payment list; exactly one option is
        // logged and routed; with zero options nothing is posted.
        val options = checkoutRoutingRepository.getCheckoutOptions()

        if (options.size > 1) {
            showPaymentOptionsLiveEvent.postValue(checkoutRoutingRepository.getPaymentOptions())
        } else {
            options.firstOrNull()?.paymentType?.let {
                analyticsHelper.logCheckoutCreatedV2(
                    checkout,
                    CheckoutType.getFromPaymentType(it),
                )
                checkIfSignInIsRequired(it)
            }
        }
    }

    private fun checkIfSignInIsRequired(paymentType: PaymentType) {
        // The flag is read from CheckoutRoutingRepository directly, not through the injected
        // checkoutRoutingRepository property.
        if (CheckoutRoutingRepository.shouldSignIn) {
            startLoginLiveEvent.postValue(paymentType)
        } else {
            startCheckoutLiveEvent.postValue(paymentType)
        }
    }

    private fun isVariantInvalidException(exception: Exception): Boolean {
        // The whole message must match, ignoring case; a null message gives false.
        return exception.message?.equals(
            "Variant is invalid",
            ignoreCase = true,
        )
            .orFalse()
    }

    /**
     * Only applyDiscount, applyGiftCard and performCheckout call this, and the first two catch
     * UserException beforehand, so a UserException arrives here only from performCheckout.
     */
    private fun onError(exception: Exception) {
        loadingLiveData.postValue(false)

        if (exception is CheckoutCreationException) {
            logger.logError(
                exception.tag,
                exception.localizedMessage,
                exception,
            )
        } else {
            logger.logError("Checkout Creation", exception.localizedMessage, exception)
        }

        // The cart is rebuilt in the background while the error message below is posted straight
        // away.
        if (isVariantInvalidException(exception)) {
            viewModelScope.launch {
                cartRepository.initCart()
            }
        }

        // The two specific checkout types are tested first; for other exceptions, the variant
        // check comes before the generic cases. For example, a GenericException with message
        // "variant is invalid" maps to variant_not_available.
        val messageRes = when (exception) {
            is CheckoutCreationException.CheckoutThrottleTimedOut -> R.string.throttle_time_out
            is CheckoutCreationException.NetworkUnreachableException -> R.string.no_internet_connection
            else -> {
                when {
                    isVariantInvalidException(exception) -> {
                        R.string.variant_not_available
                    }

                    exception is CheckoutCreationException.GenericException ||
                        exception is UserException -> {
                        R.string.generic_checkout_creation_error
                    }

                    else -> null
                }
            }
        }

        checkoutCreationErrorLiveData.postValue(messageRes)
    }

    private fun setupLoyaltyRewards() {
        // MediatorLiveData forwards source values only while it has an active observer.
        showMyRewardsButtonLiveEvent.addSource(loyaltyRepository.canRedeemRewardsLiveData) { isEnabled ->
            val currentValue = showMyRewardsButtonLiveEvent.value.orFalse()

            // checkRedemption runs only when the value goes from false or unset to true: emissions
            // true, true, false, true call it twice.
            if (isEnabled == true && !currentValue) {
                loyaltyRepository.checkRedemption()
            }

            // The incoming value is stored even when null, which later reads as false here.
            showMyRewardsButtonLiveEvent.value = isEnabled
        }
    }

    private fun fetchWishList() {
        // With the wishlist disabled, neither the loading flag nor the favorites events are
        // touched.
        if (wishlistRepository.isWishlistEnabled().not()) return

        loadingLiveData.postValue(true)
        // Both callbacks clear loading with postValue; only the success path updates the
        // add-from-favorites events.
        wishlistRepository.refreshCachedWishlistVariantsIds(
            {
                loadingLiveData.postValue(false)
                setupAddItemsFromFavorites()
            },
            { error ->
                loadingLiveData.postValue(false)
                logger.logError(
                    "fetchWishlist",
                    error?.localizedMessage.orEmpty(),
                    error,
                )
            },
        )
    }

    private fun setupAddItemsFromFavorites() {
        val isAddFavoriteToBagEnabled = belvirexConfiguration.themeOptions
            ?.isAddFavoritedFromCartEnabled.orTrue()

        val showAddItemsFromFav = isAddFavoriteToBagEnabled &&
            wishlistRepository.isWishlistEnabled() &&
            userRepository.isUserLoggedIn

        // When any of the three conditions fails, both events keep their previous values instead
        // of being reset. For example, 3 cached ids post true and 3, while 0 cached ids post false
        // and 0.
        if (showAddItemsFromFav) {
            val itemsCount = wishlistRepository.getCachedWishlistVariantsRawIds().size

            showAddItemsFromFavLiveEvent.value = itemsCount > 0
            favItemsQuantityLiveEvent.value = itemsCount
        }
    }

    private fun setupSwipeButtons() {
        val isEnrolledToFavorites = belvirexConfiguration.themeOptions
            ?.isFavoriteSwipeInCartEnable.orTrue()

        val showFavoriteSwipeButton = isEnrolledToFavorites &&
            wishlistRepository.isWishlistEnabled() &&
            userRepository.isUserLoggedIn

        // Unlike setupAddItemsFromFavorites, this always sets a value, true or false.
        showFavoriteSwipeButtonLiveEvent.value = showFavoriteSwipeButton
    }

    // endregion
}
