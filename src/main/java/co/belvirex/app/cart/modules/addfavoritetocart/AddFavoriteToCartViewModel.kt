/*
 * Pages through the user's wishlist, lets them tick items, and adds the ticked items to the cart.
 * The init block loads page 0, and onBottomReached loads each later page. Tapping an item either
 * unticks it or opens a quick-add picker, and the picker's choice comes back through
 * onProductWithVariantIdSelected. addItemsToCart adds every ticked item at once, waits for all of
 * them, then dismisses the screen with an error label or null. All of this shares one item list
 * whose entries have their isChecked flag changed in place.
 */
package co.belvirex.app.cart.modules.addfavoritetocart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Each dependency defaults to the named repository or helper object, except the countdown helper,
 * which is created new for each view model.
 */
class AddFavoriteToCartViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    internal val cartRepository: CartRepositoryInterface = CartRepository,
    internal val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    internal val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper()
):BaseViewModel()
{

    /**
     * Each page is appended to the existing list. Ticking only mutates entries, so the list keeps
     * its identity.
     */
    val addFavoriteToCartViewItemsLiveData: MutableLiveData<List<AddFavoriteToCartViewItem>> = MutableLiveData()

    /**
     * Gives the index of a changed item so the view can redraw it. indexOf yields -1 when the item
     * is not in the list.
     */
    val refreshAndScrollToPositionLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val openQuickAddFavoriteToCartLiveEvent: SingleLiveEvent<ProductWithVariantId> = SingleLiveEvent()
    val showAddToCartButtonLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * A null value means success. A string resource id means the screen closes with that error.
     */
    val dismissWithOptionalErrorLiveEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * Zero-based page number, incremented just before each later request.
     */
    private var currentPage = 0
    /**
     * Stays true while a request is in flight, so bottom-reached signals that overlap it are
     * ignored.
     */
    private var isLoadingPage = false
    private var didLoadAllProducts = false

    init {
        fetchWishlist()
    }

    /**
     * Repeats fetchWishlist's guard so the page number does not advance for a call that would be
     * ignored.
     */
    fun onBottomReached() {
        if (didLoadAllProducts || isLoadingPage) return

        currentPage++
        fetchWishlist()
    }

    fun onItemClicked(item: AddFavoriteToCartViewItem) {
        val itemPosition = addFavoriteToCartViewItemsLiveData.value?.indexOf(item)

        when {
            // The sold-out check comes first, so a sold-out item shows an error whether or not it
            // is ticked.
            !item.productWithVariantId.product.isAvailableForSale() -> {
                showError(R.string.product_is_sold_out_error)
            }

            // A ticked item is unticked straight away. An unticked one goes through the quick-add
            // picker instead.
            item.isChecked -> changeItemSelection(false, item, itemPosition)
            else -> openQuickAddFavoriteToCartLiveEvent.value = item.productWithVariantId
        }
    }

    /**
     * Finds the picked product with == among the loaded items. If it is missing, it is first saved
     * to the wishlist, then added and ticked.
     */
    fun onProductWithVariantIdSelected(productWithVariantId: ProductWithVariantId) {

        val list = addFavoriteToCartViewItemsLiveData.value.orEmpty()
        val item = list.firstOrNull { it.productWithVariantId == productWithVariantId }

        item?.let { changeItemSelection(true, it, list.indexOf(it)) }
            ?: addToWishlist(productWithVariantId)
    }

    fun addItemsToCart() {
        showLoading()

        // Shared by every per-item coroutine. Any failure sets it, and it stays null only if every
        // add succeeds.
        var errorLabel: Int? = null

        viewModelScope.launch {
            // With no list loaded there is nothing to add, so the screen closes without an error.
            val list = addFavoriteToCartViewItemsLiveData.value ?: run {
                hideLoading()
                dismissWithOptionalErrorLiveEvent.value = errorLabel
                return@launch
            }

            list
                .filter { it.isChecked }
                .mapNotNull { item ->
                    val product = item.productWithVariantId.product
                    // Matches by comparing the variant id text with the raw-id conversion of the
                    // stored id. A null variantId or no match skips the item.
                    val variant = product.getVariantsObjects()?.firstOrNull { variant ->
                        variant.id.toString() == item.productWithVariantId.variantId?.let { rawIdHelper.toVariantId(it) }
                    } ?: return@mapNotNull null

                    val cartItem = CartItem(
                        product = product,
                        variant = variant,
                        rechargeProduct = rechargeRepository.checkRechargeable(product),
                    )

                    // Each add runs in its own coroutine, so the adds run at the same time.
                    // mapNotNull gathers their Jobs for joinAll.
                    viewModelScope.launch {
                        try {
                            cartRepository.addProduct(cartItem)
                        }
                        catch (e: Throwable) {
                            errorLabel = R.string.error_add_favorite_items_cart
                        }
                    }
                }.joinAll()

            // Runs only after joinAll, so errorLabel already reflects every add.
            hideLoading()
            dismissWithOptionalErrorLiveEvent.value = errorLabel
        }
    }

    private fun fetchWishlist() {
        if (didLoadAllProducts || isLoadingPage) return

        isLoadingPage = true
        showLoading()

        wishlistRepository.getWishlistItems(
            page = currentPage,
            onWishlistItemsSuccess = { allItems, didLoadAll ->
                isLoadingPage = false
                didLoadAllProducts = didLoadAll

                val items: List<AddFavoriteToCartViewItem> = allItems.mapNotNull { item ->
                    val hasValidFutureMetafieldDate =
                        pdpCountdownTimerHelper.hasValidFutureMetafieldDate(item.product)

                    // Products with a valid future metafield date are left out of the list.
                    if (hasValidFutureMetafieldDate) null
                    else AddFavoriteToCartViewItem(item)
                }

                addFavoriteToCartViewItemsLiveData.postValue(
                    addFavoriteToCartViewItemsLiveData.value
                        ?.plus(items) ?: items
                )

                hideLoading()
            },
            onWishlistItemsFailure = {
                isLoadingPage = false
                hideLoading()
                dismissWithOptionalErrorLiveEvent.value = R.string.something_went_wrong
            }
        )
    }

    /**
     * A null variantId is sent as an empty string.
     */
    private fun addToWishlist(productWithVariantId: ProductWithVariantId) {

        viewModelScope.launch {
            try {
                wishlistRepository.addItemToWishlist(
                    variantId = productWithVariantId.variantId.orEmpty(),
                    product = productWithVariantId.product
                )

                // The item is appended at the end, so its index is size - 1 once the new list is
                // set.
                val item = AddFavoriteToCartViewItem(productWithVariantId)
                addFavoriteToCartViewItemsLiveData.value = addFavoriteToCartViewItemsLiveData.value
                    ?.plus(item) ?: listOf(item)

                addFavoriteToCartViewItemsLiveData.value?.let { changeItemSelection(true, item, it.size -1) }
                
            } catch (e: Exception) {
                // On failure the list is left unchanged and nothing is ticked.
                showError(R.string.something_went_wrong)
            }
        }
    }

    private fun changeItemSelection(isChecked: Boolean, item: AddFavoriteToCartViewItem, itemPosition: Int?) {
        // Changing the flag does not replace the list, so the refresh event is what makes the view
        // redraw the item.
        item.isChecked = isChecked

        refreshAndScrollToPositionLiveEvent.value = itemPosition
        // Shows the button when at least one item is ticked. It posts null if no list is loaded.
        showAddToCartButtonLiveData.postValue(
            addFavoriteToCartViewItemsLiveData.value?.any { it.isChecked }
        )
    }
}
