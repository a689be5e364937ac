/*
 * Declares the analytics calls the app makes: one method per user action across cart, checkout,
 * account, browsing, search, favourites and home-screen blocks, plus calls for starting
 * integrations and for user identity. Callers pass domain objects such as Storefront products and
 * collections, settings blocks, checkouts and repositories rather than prebuilt property maps, so
 * each implementation turns them into event properties itself. startIntegrations needs an Android
 * Context. setupLoggedInUser and clearUserData manage the identity that later events and
 * back-in-stock subscriptions can be tied to.
 */
package co.belvirex.app.utils.analytics

import android.content.Context
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import com.shopify.buy3.Storefront

interface AnalyticsInterface {
    /**
     * Takes no arguments, so any launch source must come from state the implementation reads on
     * its own.
     */
    fun updateAppLaunchSource()
    fun logCartOpened()
    /**
     * Receives the repository rather than a list of items, so the implementation reads the cart as
     * it stands when the cart closes.
     */
    fun logCartClosed(cartRepository: CartRepositoryInterface)
    fun logAddedToCart(product: Storefront.Product, variant: Storefront.ProductVariant)
    fun logUserEnteredEmailAddress(email: String)
    fun logProductRemoved(product: Storefront.Product)
    fun logIncreasedCartItemQuantity(product: Storefront.Product, variant: Storefront.ProductVariant)
    fun logCreateAccount()
    fun logSignInSignUp()
    /**
     * Reads its data from the cart and checkout repositories, while logCheckoutCreatedV2 takes an
     * already built Checkout together with its CheckoutType.
     */
    fun logCheckoutCreated(cartRepository: CartRepositoryInterface, checkoutRepository: CheckoutRepositoryInterface)
    fun logCheckoutCreatedV2(checkout: Checkout, checkoutType: CheckoutType)
    fun logFirstPurchase(checkout: Checkout)
    fun logLoggedIn()
    fun logLoggedOut()
    fun logAddedShippingInfo(address: String)
    fun logAddedPaymentInfo()
    fun logDiscountApplied(cartRepository: CartRepositoryInterface, code: String)
    /**
     * The collectionId is nullable, so a product view must be accepted even when there is no
     * collection context.
     */
    fun logProductViewed(product: Storefront.Product, collectionId: String?)
    fun logCollectionProductClicked(product: Storefront.Product)
    fun logCollectionViewed(collection: Storefront.Collection)
    fun logCollectionBlockClicked(block: SettingsBlock, collection: Storefront.Collection)
    fun logSingleCollectionCardProductClicked(block: SettingsBlock, product: Storefront.Product)
    fun logFeaturedProductsGridProductClicked(block: SettingsBlock, product: Storefront.Product)
    fun logCollectionsCarouselCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)
    fun logSearchBarBlockClicked()
    fun logMultipleCollectionsCirclesCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)
    fun logWebPageBlockClicked(block: SettingsBlock)
    fun logLeftMenuTapped()
    fun logLeftMenuItemClicked(settingsMenu: SettingsMenu)
    fun logBrowseOpened()
    fun logBrowseCollectionClicked(collection: Storefront.Collection)
    fun logBrowseSubMenuCollectionOpened(submenuTitle: String)
    fun logSingleCollectionCarouselCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)
    fun logSingleCollectionCarouselProductClicked(block: SettingsBlock, product: Storefront.Product)
    fun logFavoritedItem(product: Storefront.Product)
    /**
     * Either store may be null, so implementations must handle a missing old or new location.
     */
    fun logFavoritedLocation(newStore: String?, oldStore: String?)
    /**
     * totalResults is passed separately from searchResultsList, so the count is not required to
     * equal the list size.
     */
    fun logProductSearch(searchTerm: String, totalResults: Int, searchResultsList: List<String>)
    /**
     * The cart variant reads its items from the repository, while the product variant below covers
     * a single CartItem bought on its own.
     */
    fun logGooglePayCartCheckoutSuccess(checkout: Checkout, cartRepository: CartRepositoryInterface, transactionId: String)
    fun logGooglePayProductCheckoutSuccess(checkout: Checkout, cartItem: CartItem, transactionId: String)
    /**
     * Carries the transaction id together with the checkout and cart, so a purchase can be logged
     * with its line items.
     */
    fun logPurchaseCompleted(checkout: Checkout, cartRepository: CartRepositoryInterface, transactionId: String)
    fun startIntegrations(context: Context)
    fun clearUserData()
    /**
     * Pairs the email with the Shopify user id so that both identifiers are available to the
     * integrations.
     */
    fun setupLoggedInUser(userEmail: String, shopifyUserId: String)
    /**
     * Null when the Belvirex tracker is not among the clients.
     */
    fun getDeviceIdFromBelvirexTracker(): String?
    fun subscribeToBackInStock(variantId: String)
}
