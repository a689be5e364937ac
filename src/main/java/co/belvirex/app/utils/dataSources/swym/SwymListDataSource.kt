/*
 * Keeps a user's wishlist on a Swym list by calling the Swym lists API. fetchWishlist must run
 * first: it fetches and caches the Swym registration and session IDs, picks or creates a list,
 * uploads items stored locally, and returns the list's items. addItemToWishlist and
 * removeVariantsFromWishlist reuse the cached IDs to send single changes, then build the updated
 * Wishlist locally from the one passed in. The partner ID and merchant endpoint are read from the
 * enabled Swym integration in the app configuration each time they are used.
 */
package co.belvirex.app.utils.dataSources.swym

import co.belvirex.app.models.swym.SwymIntegration
import co.belvirex.app.models.swym.SwymIntegrationRequest
import co.belvirex.app.models.swym.SwymIntegrationResponse
import co.belvirex.app.models.swym.SwymList
import co.belvirex.app.models.swym.SwymListItemRequest
import co.belvirex.app.models.swym.toJsonArray
import co.belvirex.app.models.wishlist.WishItem
import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.apiservices.SwymListService
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.wishlist.LocalWishlistDataSource
import co.belvirex.app.utils.dataSources.wishlist.WishlistInterface
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.suspendingSafeLet
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.services.SwymRegIdService
import com.google.gson.Gson
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each dependency defaults to a shared object, and the instances passed in are the ones every call
 * below goes through.
 */
class SwymListDataSource(
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val userRepository: UserRepository = UserRepository,
    private val belvirexUserRepository: BelvirexUserRepository = BelvirexUserRepository,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val localWishlistDataSource: LocalWishlistDataSource = LocalWishlistDataSource,
    private val shopifyProductsDataSource: ShopifyProductsDataSource = ShopifyProductsDataSource
) : WishlistInterface {

    /**
     * Once non-null, getRegId skips the network call, so regId and sessionId stay cached for the
     * life of this object; setting it back to null makes the next fetchWishlist request them
     * again.
     */
    var swymIntegrationResponse: SwymIntegrationResponse? = null
    private var swymLists: List<SwymList>? = null
    private var regId: String? = null
    private var sessionId: String? = null
    /**
     * Set only by fetchWishlist, so it is null before the first successful fetch; add and remove
     * pass it to suspendingSafeLet together with the other IDs.
     */
    private var wishlistId: String? = null

    /**
     * The base URL is read once, on first use, so a later change to the configured merchant
     * endpoint does not reach this client.
     */
    private val swymListService: SwymListService by lazy {
        retrofitHelper.createClient(
            baseSwymUrl,
            null,
            "X-Authorization"
        ).create(SwymListService::class.java)
    }

    companion object {
        /**
         * Caps the items sent in each addSwymVariant call made by updateSwymWithLocalItems; for
         * example, 23 local items go out as chunks of 10, 10 and 3.
         */
        private const val SWYM_ITEM_UPDATE_LIMIT = 10
        /**
         * Recomputed on every access by parsing the configured integrations with a new Gson
         * instance and taking the first enabled SwymIntegration; it is null when the app, its
         * settings or such an integration is absent.
         */
        private val swymIntegration: SwymIntegration?
            get() = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.find {
                it is SwymIntegration && it.enabled == true
            } as? SwymIntegration

        val partnerId: String?
            get() = swymIntegration?.partnerId

        val merchantEndpoint: String?
            get() = swymIntegration?.merchantEndpoint

        private val baseSwymUrl: String
            get() = "$merchantEndpoint/api/v3/lists/"


        /**
         * find already keeps only enabled integrations, so this is true exactly when
         * swymIntegration is non-null.
         */
        fun isEnabled() = swymIntegration?.enabled == true
    }

    override fun isEnabled() = Companion.isEnabled()

    /**
     * Runs on the main dispatcher, so success and onError are invoked on the main thread; the
     * order is IDs, lists, list choice, local upload, item fetch.
     */
    override fun fetchWishlist(success: (Wishlist) -> Unit, onError: (Throwable) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // getRegId reports its own errors through onError and returns normally. If regId or
            // sessionId are still null afterwards without such an error, onError is called here.
            var regIdFailed = false
            getRegId { regIdFailed = true; onError(it) }
            // The regIdFailed flag stops onError from being called a second time after getRegId
            // has already reported an exception.
            if (!regIdFailed && (partnerId == null || regId == null || sessionId == null)) {
                onError(IllegalStateException("Swym IDs are not available"))
                return@launch
            }

            try {
                suspendingSafeLet(partnerId, regId, sessionId) { partnerId, regId, sessionId ->
                    swymLists = swymListService.fetchSwymLists(partnerId, regId, sessionId)

                    // Reuses the first existing Swym list, or creates one when the user has none.
                    wishlistId = getWishlistId(partnerId, regId, sessionId, swymLists)

                    // Local items are pushed before the items are read, so the returned wishlist
                    // already includes them.
                    updateSwymWithLocalItems(partnerId, regId, sessionId, wishlistId!!)

                    success(getItemsForWishlist(partnerId, regId, sessionId, wishlistId!!))
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Adapts the callback version into a suspend call, completing with the wishlist or the failure
     * passed to onError.
     */
    suspend fun fetchWishlist(): Wishlist = SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
        fetchWishlist(success, failure)
    }

    override fun addItemToWishlist(
        variantRawId: String,
        product: Storefront.Product,
        wishlist: Wishlist?,
        listener: ((Wishlist) -> Unit)?,
        onError: (Throwable) -> Unit,
    ) {
        // Runs on the IO dispatcher, so listener and onError are invoked off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Builds a one-element request from the product's raw ID, the variant ID and the store
            // URL, using an empty string when the URL is missing.
            val newSwymItems = listOf(
                SwymListItemRequest(
                    rawIdHelper.rawId(product).toLong(),
                    variantRawId.toLong(),
                    product.onlineStoreUrl ?: ""
                )
            ).toJsonArray()

            try {
                suspendingSafeLet(
                    partnerId,
                    regId,
                    sessionId,
                    wishlistId
                ) { partnerId, regId, sessionId, wishlistId ->
                    swymListService.addSwymVariant(
                        partnerId, regId, sessionId, wishlistId, newSwymItems
                    )
                }
            } catch (e: Exception) {
                onError(e)
            }

            // The updated list is built whether the request above ran, failed or was skipped, with
            // the new item placed first.
            val updatedItems = wishlist?.items.orEmpty().toMutableList().also {
                it.add(0, WishItem(product.handle, rawIdHelper.rawId(product), variantRawId))
            }

            listener?.invoke(Wishlist(updatedItems))
        }
    }

    suspend fun addItemToWishlist(
        variantRawId: String,
        product: Storefront.Product,
        wishlist: Wishlist?
    ): Wishlist = SuspendAsyncHelper.runAsSuspendAsync { listener, onError ->
        addItemToWishlist(
            variantRawId,
            product,
            wishlist,
            listener,
            onError
        )
    }

    override fun removeVariantsFromWishlist(
        variantsRawIds: List<String>,
        product: Storefront.Product,
        wishlist: Wishlist?,
        listener: ((Wishlist?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Every removed variant is sent under this one product ID.
            val productId = rawIdHelper.rawId(product).toLong()
            val deletedSwymItems = variantsRawIds.map {
                SwymListItemRequest(
                    productId,
                    it.toLong(),
                    product.onlineStoreUrl ?: ""
                )
            }.toJsonArray()

            try {
                suspendingSafeLet(
                    partnerId,
                    regId,
                    sessionId,
                    wishlistId
                ) { partnerId, regId, sessionId, wishlistId ->
                    swymListService.deleteSwymVariants(
                        partnerId, regId, sessionId, wishlistId, deletedSwymItems
                    )
                }
            } catch (e: Exception) {
                onError?.invoke(e)
            }

            // Unlike add, the local list is only computed when a listener is given.
            listener?.let {
                val updatedItems =
                    wishlist?.items.orEmpty().toMutableList().also {
                        // Matches on variant ID alone; for example, IDs "5" and "7" remove every
                        // item whose variantId is "5" or "7", whatever its product.
                        it.removeAll { wishItem -> variantsRawIds.contains(wishItem.variantId) }
                    }

                listener.invoke(Wishlist(updatedItems))
            }
        }
    }

    /**
     * Needs the partner ID, merchant endpoint, user email and auth token; it calls the Parse
     * server with the auth token and Parse application ID headers and yields the response's
     * result.
     */
    private suspend fun getSwymIntegrationResponse() =
        suspendingSafeLet(partnerId, merchantEndpoint, userRepository.userEmail) { partnerId, merchantEndpoint, userEmail ->
            belvirexUserRepository.authToken?.let { authToken ->
                retrofitHelper.createClient(
                    ConfigDataSource.parseServer,
                    listOf(
                        "Authorization" to authToken,
                        "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                    )
                )
                    .create(SwymRegIdService::class.java)
                    .fetchSwymIds(
                        SwymIntegrationRequest(
                            appId = appSwitchRepository.currentAppId,
                            partnerId = partnerId,
                            email = userEmail,
                            merchantEndpoint = merchantEndpoint
                        )
                    )?.result
            }
        }

    /**
     * Any exception goes to onError and is not rethrown, which leaves regId and sessionId as they
     * were.
     */
    private suspend fun getRegId(onError: (Throwable) -> Unit) {
       if (swymIntegrationResponse != null) return

        try {
            // A null result sets both IDs to null and leaves the cache empty, so the next call
            // tries again.
            swymIntegrationResponse = getSwymIntegrationResponse()
            regId = swymIntegrationResponse?.regId
            sessionId = swymIntegrationResponse?.sessionId
        } catch (e: Exception) {
            onError(e)
        }
    }

    private suspend fun getWishlistId(
        partnerId: String?,
        regId: String?,
        sessionId: String?,
        swymLists: List<SwymList>?
    ): String {
        return if (swymLists.isNullOrEmpty()) {
            createNewList(partnerId, regId, sessionId)
        } else {
            swymLists.first().listId
        }
    }

    /**
     * The new list's ID comes from the create response.
     */
    private suspend fun createNewList(partnerId: String?, regId: String?, sessionId: String?) =
        swymListService.createList(partnerId, regId, sessionId).listId

    /**
     * Converts each returned Swym item to a WishItem, keeping the service's order.
     */
    private suspend fun getItemsForWishlist(
        partnerId: String?,
        regId: String?,
        sessionId: String?,
        wishlistId: String?
    ) =
        swymListService.fetchListItems(partnerId, regId, sessionId, wishlistId).items
            .map { it.toWishItem() }.let { Wishlist(it) }

    suspend private fun updateSwymWithLocalItems(
        partnerId: String?,
        regId: String?,
        sessionId: String?,
        wishlistId: String?
    ) {
        // Nothing is sent or cleared when there are no local items.
        localWishlistDataSource.items
            .takeIf { it.isNotEmpty() }
            ?.run {
                // Looks up the Shopify products so that each request can carry the product's store
                // URL.
                val products = shopifyProductsDataSource.findProductsById(
                    map { rawIdHelper.toProductId(it.productId) }
                )

                // Pairs items and products by position and stops at the shorter list; for example,
                // 5 local items and 4 products give 4 requests.
                val swymItems = zip(products) { wishItem, product ->
                    SwymListItemRequest(
                        wishItem.productId.toLong(),
                        wishItem.variantId.toLong(),
                        product.onlineStoreUrl ?: ""
                    )
                }

                // Swym accepts a limited number of items per update request
                swymItems.chunked(SWYM_ITEM_UPDATE_LIMIT).forEach {
                    // Each chunk is a separate request, and an exception here propagates to
                    // fetchWishlist's catch, which skips the clearing below.
                    swymListService.addSwymVariant(
                        partnerId, regId, sessionId, wishlistId, it.toJsonArray()
                    )
                }

                // Local items are cleared only after every chunk is sent and only when every local
                // item was paired with a product; otherwise the local list stays intact, so the
                // next fetch retries the whole set.
                if (swymItems.size == size) localWishlistDataSource.clearWishlist()
            }
    }
}
