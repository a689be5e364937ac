/*
 * Backs an account screen. At construction it builds the account menu from whichever injected
 * sources report their feature enabled, then loads the customer, wishlist and recently viewed
 * items on request and publishes them through LiveData. Every load raises the shared pending
 * counter before its request and lowers it in both its success and failure callbacks, and the
 * counter's setter drives progressLiveData, so overlapping loads show one spinner until the last
 * one ends. Menu taps and product clicks become one-shot SingleLiveEvent signals for the view to
 * navigate on.
 */
package co.belvirex.app.account.modules.myAccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepository
import co.belvirex.app.loyalty.utils.repositories.LoyaltyRepositoryInterface
import co.belvirex.app.utils.dataSources.referfriend.ReferFriendDataSource
import co.belvirex.app.utils.dataSources.referfriend.TalkableDataSource
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepository
import co.belvirex.app.utils.repositories.recentlyviewed.RecentlyViewedRepositoryInterface
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import com.shopify.buy3.Storefront

class MyAccountViewModel(
    private var userRepository: UserRepositoryInterface = UserRepository,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val recentlyViewedRepository: RecentlyViewedRepositoryInterface = RecentlyViewedRepository,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    referFriendDataSource: ReferFriendDataSource = TalkableDataSource,
    rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    loyaltyRepository: LoyaltyRepositoryInterface = LoyaltyRepository
) : ViewModel(), ItemsClickListener {

    // Number of pending requests; progress is shown while any is still running
    private var itemsLoadingCount: Int = 0
        set(value) {
            field = value
            // Runs on every assignment, not only on change. Example: with two loads running, 2 to
            // 1 posts true again and 1 to 0 posts false.
            if (value > 0) showLoading() else hideLoading()
        }

    var customerLiveData = MutableLiveData<Storefront.Customer>()
    var progressLiveData = MutableLiveData<Boolean>()
    val favoriteItemsLiveData = MutableLiveData<List<ProductWithVariantId>>()
    val recentlyViewedItemsLiveData = MutableLiveData<List<ProductWithVariantId>>()
    val isFavoritesVisibleLiveData = MutableLiveData<Boolean>()
    val showEmptyFavoritesView = MutableLiveData<Boolean>()
    val showEmptyRecentlyViewedView = MutableLiveData<Boolean>()
    val accountMenuOptionsLiveData = MutableLiveData<List<AccountMenuOption>>()

    val showProductDetailsLiveEvent = SingleLiveEvent<Storefront.Product>()
    val showSubscriptionsOnWebLiveEvent = SingleLiveEvent<String>()
    val showMyOrdersLiveEvent = SingleLiveEvent<Unit>()
    val showReferFriendViewLiveEvent = SingleLiveEvent<Unit>()
    val showMySubscriptionsLiveEvent = SingleLiveEvent<Unit>()
    val showMyLoyaltyRewards = SingleLiveEvent<Unit>()

    init {
        // The order of the adds fixes the menu order: ORDERS always comes first, then the enabled
        // options in the order checked below.
        val accountMenuOptions: MutableList<AccountMenuOption> = mutableListOf()
        accountMenuOptions.add(AccountMenuOption.ORDERS)
        if (referFriendDataSource.isEnabled()) accountMenuOptions.add(AccountMenuOption.REFER_FRIEND)
        if (loyaltyRepository.isEnabled()) accountMenuOptions.add(AccountMenuOption.LOYALTY_REWARDS)
        // When recharge is enabled, exactly one of the two subscription options is added, chosen
        // by whether subscriptions open on the web.
        if (rechargeRepository.isEnabled()) {
            accountMenuOptions.add(
                if (rechargeRepository.getShowSubscriptionsOnWeb())
                    AccountMenuOption.SUBSCRIPTIONS_WEB
                else
                    AccountMenuOption.SUBSCRIPTIONS
            )
        }
        // postValue lets the view receive the list once it starts observing.
        accountMenuOptionsLiveData.postValue(accountMenuOptions)
    }

    fun getUserInfo() {
        // The counter is raised before the request so progress shows at once. Each callback must
        // lower it exactly once, or the spinner stays visible.
        itemsLoadingCount++
        userRepository.getUser(
            {
                customerLiveData.postValue(it)
                itemsLoadingCount--
            },
            {
                itemsLoadingCount--
            }
        )
    }

    fun onResume() {
        // The wishlist flag is read again on every resume, so visibility follows the current
        // setting before both lists are refetched.
        isFavoritesVisibleLiveData.postValue(wishlistRepository.isWishlistEnabled())
        fetchWishlist()
        fetchRecentlyViewedList()
    }

    fun onAccountMenuOptionClicked(accountMenuOption: AccountMenuOption) {
        when (accountMenuOption) {
            AccountMenuOption.ORDERS -> showMyOrdersLiveEvent.postCall()
            AccountMenuOption.REFER_FRIEND -> showReferFriendViewLiveEvent.postCall()
            AccountMenuOption.SUBSCRIPTIONS -> showMySubscriptionsLiveEvent.postCall()
            // Unlike the other options, this event carries a payload: the account URL taken from
            // the store repository.
            AccountMenuOption.SUBSCRIPTIONS_WEB -> showSubscriptionsOnWebLiveEvent.postValue(shopifyStoreRepository.getAccountURL())
            AccountMenuOption.LOYALTY_REWARDS -> showMyLoyaltyRewards.call()
            else -> {
            }
        }
    }

    private fun fetchWishlist() {
        // When the wishlist is disabled, no request is made and the counter is left untouched, so
        // only the empty view is shown.
        if (!wishlistRepository.isWishlistEnabled()) {
            showEmptyFavoritesView()
            return
        }

        itemsLoadingCount++
        wishlistRepository.getWishlistItems(
            0,
            { productsWithVariantId, _ ->
                if (productsWithVariantId.isEmpty()) showEmptyFavoritesView() else {
                    // The empty flag is cleared before the items are posted, so an observer does
                    // not keep the empty view over a filled list.
                    hideEmptyFavoritesView()
                    favoriteItemsLiveData.postValue(productsWithVariantId)
                }
                itemsLoadingCount--
            },
            {
                // A failed wishlist load is treated the same as an empty one, so the empty
                // favorites view appears.
                itemsLoadingCount--
                showEmptyFavoritesView()
            }
        )
    }

    private fun fetchRecentlyViewedList() {
        itemsLoadingCount++
        recentlyViewedRepository.getItems(
            {
                if (it.isEmpty()) showEmptyRecentlyViewedView() else {
                    hideEmptyRecentlyViewedView()
                    recentlyViewedItemsLiveData.postValue(it)
                }
                itemsLoadingCount--
            },
            {
                // On failure the recently viewed empty flag and list keep whatever values they
                // already had.
                itemsLoadingCount--
            }
        )
    }

    private fun showLoading() {
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }

    private fun showEmptyFavoritesView() {
        showEmptyFavoritesView.postValue(true)
    }

    private fun hideEmptyFavoritesView() {
        showEmptyFavoritesView.postValue(false)
    }

    private fun showEmptyRecentlyViewedView() {
        showEmptyRecentlyViewedView.postValue(true)
    }

    private fun hideEmptyRecentlyViewedView() {
        showEmptyRecentlyViewedView.postValue(false)
    }

    override fun onProductClicked(
        product: Storefront.Product,
        collectionId: String?,
        isFromPlusSizeCollection: Boolean
    ) {
        // setValue delivers synchronously and must run on the main thread. collectionId and
        // isFromPlusSizeCollection are not used here.
        showProductDetailsLiveEvent.value = product
    }
}
