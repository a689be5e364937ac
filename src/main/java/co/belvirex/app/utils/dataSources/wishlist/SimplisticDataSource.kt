/*
 * Connects the app's wishlist operations to a remote wishlist service reached through Retrofit,
 * and is active only when the matching integration is present and enabled. Each operation first
 * resolves the user id through UserRepository. It then builds a request carrying that id plus a
 * cached HMAC-SHA256 hash of it, and sends it through a service created from the integration's url
 * and key. Add and remove calls go to one shared, lazily created network request helper, which
 * reports the updated wishlist back through callbacks. Removing several variants sends one call
 * per variant and reports once all of them have answered.
 */
package co.belvirex.app.utils.dataSources.wishlist

import co.belvirex.app.R
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.wishlist.Wishlist
import co.belvirex.app.models.wishlist.WishlistRemoveRequestBody
import co.belvirex.app.models.wishlist.WishlistRequestBody
import co.belvirex.app.models.wishlist.WishlistResponse
import co.belvirex.app.utils.apiservices.SimplisticWishlistService
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.exceptions.MultipleExceptionsException
import co.belvirex.app.utils.exceptions.NoVariantsToRemoveFromWishlistException
import co.belvirex.app.utils.exceptions.WishlistUpdateAlreadyRequestedException
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.helpers.HmacSHA256Helper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.app.utils.helpers.wishlistnetworkrequesthelper.WishlistNetworkRequestHelperInterface
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository

import com.shopify.buy3.Storefront.Product

import retrofit2.Call

object SimplisticDataSource : WishlistInterface {

    /**
     * Created on first access, so both add and remove share the same helper instance afterwards.
     */
    internal val wishlistNetworkRequestHelper: WishlistNetworkRequestHelperInterface by lazy {
        createWishlistNetworkRequestHelper()
    }

    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository

    private fun getSimplisticUrl(): String {
        return IntegrationsValues.SIMPLISTIC.url
    }

    private fun getSimplisticIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.SIMPLISTIC)
    }

    override fun isEnabled(): Boolean {
        // A missing integration counts as disabled.
        return getSimplisticIntegration()?.enabled ?: false
    }

    override fun fetchWishlist(success: (Wishlist) -> Unit, onError: (Throwable) -> Unit) {
        // A null user id, an id lookup failure, no buildable service or a response without a
        // wishlist all end in onError with the same generic message. A failure callback whose
        // throwable is null is dropped without calling onError.
        UserRepository.getUserId(action = { simplisticCustomerId ->

            simplisticCustomerId?.let { customerId ->
                createWishlistService()
                    ?.getWishlist(customerId, getCtkHash(customerId))
                    ?.runService(success = { response ->
                        if (response.wishlist != null) {
                            success.invoke(response.wishlist)
                        } else {
                            onError.invoke(Throwable("Error fetching simplistic wishlist"))
                        }
                    }, onFailure = { throwable ->
                        throwable?.let { definedThrowable ->
                            onError.invoke(definedThrowable)
                        }
                    })
                    ?: onError.invoke(Throwable("Error fetching simplistic wishlist"))
            } ?: onError.invoke(Throwable("Error fetching simplistic wishlist"))
        }, failure = {
            onError.invoke(Throwable("Error fetching simplistic wishlist"))
        })
    }

    override fun addItemToWishlist(
        variantRawId: String,
        product: Product,
        wishlist: Wishlist?,
        listener: ((Wishlist) -> Unit)?,
        onError: (Throwable) -> Unit
    ) {
        // The user id is resolved in a coroutine and the rest runs in the callback. Returning from
        // that callback lambda ends the add without any network call.
        SuspendAsyncHelper.coroutineToCallback({
            UserRepository.getUserId()
        }, { simplisticCustomerId ->
            val addToListFailedException = resourceRepository.getString(R.string.add_to_list_failed).run {
                Exception(this)
            }

            // The wishlist holds at most 250 items
            if (wishlist?.items?.size.orZero() >= 250) {
                // A null wishlist or null items count as zero, so the add goes ahead. At 250 items
                // or more the user gets a UserException with 250 formatted into the message.
                onError.invoke(UserException(resourceRepository.getString(R.string.reach_max_favorites_error_message, 250)))
                return@coroutineToCallback
            }

            simplisticCustomerId?.let { customerId ->
                WishlistRequestBody(
                    customerId,
                    RawIdHelper.rawId(product),
                    variantRawId,
                    product.handle,
                    getCtkHash(customerId)
                ).run {
                    // addVariant only builds the request. Its result and the variant id go to the
                    // shared helper, whose success callback delivers the updated wishlist.
                    createWishlistService()
                        ?.addVariant(this)
                        ?.let {
                            wishlistNetworkRequestHelper.addVariantToWishlist(
                                variantRawId,
                                it,
                                { wishlist ->
                                    if (wishlist != null) {
                                        // The added product is moved to the front before the
                                        // listener sees the list. A null result becomes an empty
                                        // Throwable.
                                        listener?.invoke(fixWishlist(wishlist, product))
                                    } else {
                                        onError.invoke(Throwable())
                                    }
                                },
                                { throwable ->
                                    throwable?.let { definedThrowable ->
                                        onError.invoke(definedThrowable)
                                    }
                                }
                            )
                        }
                        ?: onError.invoke(addToListFailedException)
                }
            } ?: onError.invoke(addToListFailedException)
        })
    }

    override fun removeVariantsFromWishlist(
        variantsRawIds: List<String>,
        product: Product,
        wishlist: Wishlist?,
        listener: ((Wishlist?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        SuspendAsyncHelper.coroutineToCallback({
            UserRepository.getUserId()
        }, { simplisticCustomerId ->
            val calls = variantsRawIds.mapNotNull { variantRawId ->
                createRemoveFromWishlistService(simplisticCustomerId, variantRawId)
                    ?.let { call -> Pair(variantRawId, call) }
            }

            if (calls.isNotEmpty()) {
                // These two values are shared by every callback, and whichever callback brings the
                // count to calls.size decides the outcome. Example: three variants where one
                // fails. If a success finishes last, onError gets that single exception; if the
                // failure finishes last, onError fires as well.
                var completedRequestsCount = 0
                val exceptions = arrayListOf<Throwable?>()

                calls.forEach { (rawIdToRemove, call) ->
                    wishlistNetworkRequestHelper.removeVariantIdFromWishlist(rawIdToRemove, call,
                        success = { updatedWishlist ->
                            completedRequestsCount++
                            if (completedRequestsCount == calls.size) {
                                if (exceptions.isEmpty()) {
                                    // Only the wishlist from the final success callback is
                                    // reported.
                                    listener?.invoke(updatedWishlist)
                                } else {
                                    onError?.invoke(exceptions.narrowToOneException())
                                }
                            }
                    }, onError = {throwable ->
                        if (throwable !is WishlistUpdateAlreadyRequestedException) {
                            // A WishlistUpdateAlreadyRequestedException still counts as completed
                            // but is not recorded. So if every failure is of that kind and an
                            // error callback finishes last, neither listener nor onError is
                            // invoked.
                            exceptions.add(throwable)
                        }

                        completedRequestsCount++
                        if (completedRequestsCount == calls.size) {
                            if (exceptions.isNotEmpty()) {
                                onError?.invoke(exceptions.narrowToOneException())
                            }
                        }
                    })
                }
            } else {
                // Reached for an empty id list too, not only when no call could be built.
                onError?.invoke(NoVariantsToRemoveFromWishlistException())
            }
        })
    }

    internal fun createRemoveFromWishlistService(
        simplisticCustomerId: String?,
        variantRawId: String?
    ): Call<WishlistResponse>? {
        // Returns null when the customer id is null or no service can be built. A null variant id
        // is passed into the body unchanged.
        return simplisticCustomerId?.let { definedCustomerId ->
            WishlistRemoveRequestBody(definedCustomerId, variantRawId, getCtkHash(definedCustomerId))
                .run { createWishlistService()?.removeVariant(this) }
        }
    }

    /**
     * Builds a new Retrofit client on each call from the integration's key, or returns null when
     * the integration is absent.
     */
    internal fun createWishlistService(): SimplisticWishlistService? = getSimplisticIntegration()
        ?.let { integration  ->
            RetrofitHelper.createClient(getSimplisticUrl(), integration.key)
                    .create(SimplisticWishlistService::class.java)
        }

    /**
     * Add the selected product to the top of the list
     */
    internal fun fixWishlist(wishlist: Wishlist, product: Product): Wishlist {
        // The list is copied, reordered and assigned back, so the same Wishlist object is changed
        // and returned. Example: items [A, B, P], with P matching the product, become [P, A, B].
        // If nothing matches, the order stays as it was. Only the first item with a matching
        // productId is moved.
        val wishListItems = wishlist.items.toMutableList()
        val cachedItem = wishListItems.find { item -> item.productId == RawIdHelper.rawId(product) }

        cachedItem?.let {definedItem ->
            wishListItems.remove(definedItem)
            wishListItems.add(0, definedItem)
        }

        wishlist.items = wishListItems.toList()
        return wishlist
    }

    /**
     * Setup and return the ctk hash.
     *
     * @param customerId - the user id used in the hash
     */
    internal fun getCtkHash(customerId: String?): String {
        // Any non-blank hash stored in preferences is returned whatever customerId is passed. A
        // new hash is computed from customerId and stored only when the stored one is null or
        // blank.
        return PreferencesHelper.ctkHash.takeUnless { it.isNullOrBlank() }
            ?: HmacSHA256Helper.encode("CTK_HASH_KEY_PLACEHOLDER", customerId).also {
                // The raw encode result is stored before orEmpty turns a null into a non-null
                // return value.
                PreferencesHelper.ctkHash = it
            }.orEmpty()
    }

    /**
     * Exactly one entry is returned as is. Any other size, including an empty list, gives a new
     * MultipleExceptionsException with no arguments. Callers here pass only non-empty lists.
     */
    internal fun List<Throwable?>.narrowToOneException(): Throwable? = if (size == 1) {
        firstOrNull()
    } else {
        MultipleExceptionsException()
    }
}
