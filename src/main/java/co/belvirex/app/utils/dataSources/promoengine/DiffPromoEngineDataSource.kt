/*
 * Provides promotion banners and cart discount handling from a remote promo engine. init reads a
 * JSON metafield from a configured dummy Shopify product and turns it into banners for the
 * selected currency, which getPromoConfig then matches against product tags. Discount application
 * builds a cart request, posts it through a lazily built Retrofit client and converts failures
 * into UserException. On success, two semicolon-joined custom attributes are written onto each
 * eligible cart item in place. Banners stay empty until init succeeds, and currency changes
 * rebuild them from the stored metafield values.
 */
package co.belvirex.app.utils.dataSources.promoengine

import android.content.Context

import androidx.core.content.ContextCompat

import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.promobanner.DiffMetafieldValue
import co.belvirex.app.models.promobanner.DiffPromoBanner
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.promobanner.PromoBannerPosition
import co.belvirex.app.models.promobanner.requests.DiffCartItem
import co.belvirex.app.models.promobanner.requests.DiffCartRequest
import co.belvirex.app.models.promobanner.requests.DiffPromotionsRequest
import co.belvirex.app.models.promobanner.responses.DiffLineItemResponse
import co.belvirex.app.models.promobanner.responses.DiffPromotionsResponse
import co.belvirex.app.models.settings.integrations.promoengine.PromoEngineIntegration
import co.belvirex.app.utils.Logger
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.containsAny
import co.belvirex.app.utils.extensions.fromJsonOrNull
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.shopify.getAliasedMetafield
import co.belvirex.app.utils.helpers.BasicAuthHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.services.DiffPromoEngineService

import com.google.gson.Gson
import com.shopify.buy3.Storefront

import java.io.IOException

import retrofit2.HttpException

/**
 * Each collaborator defaults to a shared object, and any of them can be replaced through the
 * constructor.
 */
class DiffPromoEngineDataSource(
    private val shopifyProductsDataSource: ShopifyProductsDataSource = ShopifyProductsDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val logger: Logger = Logger,
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val basicAuthHelper: BasicAuthHelper = BasicAuthHelper,
    private val shopifyHelper: ShopifyHelper = ShopifyHelper,
    applicationContext: Context = BelvirexBaseApplication.getInstance()
) : PromoEngineDataSourceInterface {
    /**
     * The client is built on first access from the integration's "url" field and sends basic auth
     * in the "Authorization" header. If no enabled integration or url exists at that moment, it
     * stays null for the life of this instance, even if configuration appears later.
     */
    private val diffClient by lazy {
        getIntegration()?.getFieldAsString("url")?.let {
            retrofitHelper.createClient(
                it,
                basicAuthHelper.value(getIntegration()?.key ?: ""),
                "Authorization"
            ).create(DiffPromoEngineService::class.java)
        }
    }
    /**
     * This list is replaced as a whole on each rebuild. Its order decides which banner wins in
     * getPromoConfig.
     */
    private var promoBanners: List<DiffPromoBanner> = emptyList()
    /**
     * This is the default banner text colour when a banner has no colour or getAsColor yields
     * null.
     */
    private val fashionNovaRed = ContextCompat.getColor(applicationContext, R.color.fn_promo_text)
    private val transparent = ContextCompat.getColor(applicationContext, R.color.transparent)

    /**
     * Configuration is re-read and re-parsed on every call. Only an enabled PromoEngineIntegration
     * is returned, so a disabled one reads as null.
     */
    private fun getIntegration() = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
        ?.firstOrNull { it is PromoEngineIntegration && it.enabled } as? PromoEngineIntegration

    /**
     * Because getIntegration already filters on enabled, this is true exactly when an enabled
     * promo integration exists.
     */
    private fun isEnabled(): Boolean {

        return getIntegration()?.enabled ?: false
    }

    override suspend fun init() {
        // Without an integration or a dummy product id, init returns quietly and banners stay as
        // they are.
        val productId = getIntegration()?.dummyProductId ?: return
        val metafield = Metafield(METAFIELD_NAMESPACE, METAFIELD_KEY)
        try {
            // The uncached lookup reads the current metafield value. A missing product is logged
            // and leaves the banners unchanged.
            val product = shopifyProductsDataSource.findProductByIdWithMetafieldNotCached(rawIdHelper.toProductId(productId), metafield) ?: run {
                logInitializationError(productId)
                return
            }

            // If the product lacks the metafield, neither the stored values nor the banners
            // change.
            product.getAliasedMetafield(metafield.alias)?.value?.let {
                diffMetafieldValues = Gson().fromJsonOrNull(it)
                setPromoBannersByCurrencyCode()
            }
        } catch (ex: Throwable) {
            // Any Throwable from the lookup or parsing is logged and swallowed, so init never
            // throws to its caller.
            logInitializationError(productId, ex)
        }
    }

    /**
     * The parsed values are kept so that onCurrencyChange can rebuild banners without fetching the
     * product again.
     */
    private var diffMetafieldValues: List<DiffMetafieldValue>? = null

    private fun setPromoBannersByCurrencyCode() {
        val isUSD = multiCurrencyRepository.isSelectedCurrencyCodeUSD()

        // Entries whose conversion returns null are dropped, and null values give an empty list.
        promoBanners = diffMetafieldValues?.mapNotNull { it.toDiffPromoBanner(isUSD) } ?: emptyList()
    }

    override fun onCurrencyChange() {
        setPromoBannersByCurrencyCode()
    }

    /**
     * Banners are checked in list order and the first match wins. A product matches when
     * containsAny finds none of its tags in excludes and some tag in includes, so an earlier,
     * broader banner shadows later ones.
     */
    override fun getPromoConfig(product: Storefront.Product): PromoBannerConfig? {
        val promoBanner = promoBanners.firstOrNull {
            !product.tags.containsAny(it.excludes) && product.tags.containsAny(it.includes)
        } ?: return null

        return PromoBannerConfig(
            text = promoBanner.text,
            textColor = promoBanner.color?.getAsColor() ?: fashionNovaRed,
            bgColor = transparent,
            position = PromoBannerPosition.ABOVE_TITLE,
        )
    }

    /**
     * The callback gets null when the integration is disabled, when no discount code applies, or
     * when the call fails. On success it gets the same products list, whose items were changed in
     * place.
     */
    override suspend fun onCartProductsChange(cartItemsUpdatedCallback: (List<CartItem>?) -> Unit) {
        if (!isEnabled()) {
            cartItemsUpdatedCallback(null)
            return
        }

        val products = cartRepository.products
        // If the checkout has no applicable discount code, no promotions request is made.
        val discountCode = checkoutRepository.getCheckout()?.getFirstDiscountCodeIfApplicable() ?: run {
            cartItemsUpdatedCallback(null)
            return
        }

        try {
            applyDiffPromotions(discountCode, products)

            // After applying the discount, the custom attributes are updated with the new values
            cartItemsUpdatedCallback(products)
        } catch (ex: Exception) {
            logger.logError("PromoEngineRepository", "Failed to update cart items", ex)
            cartItemsUpdatedCallback(null)
        }
    }

    /**
     * Unlike onCartProductsChange, exceptions propagate from here, so callers receive the
     * UserException message ids.
     */
    override suspend fun applyDiscount(discountCode: String) {
        if (!isEnabled()) return

        applyDiffPromotions(discountCode, cartRepository.products)
    }

    private fun logInitializationError(productId: String, throwable: Throwable? = null) {
        logger.logError(
            "PromoEngineRepository",
            "Failed to initialize Promo Engine with productId $productId",
            throwable
        )
    }

    /**
     * The call returns without effect when the integration is disabled or the Shopify domain is
     * unknown.
     */
    internal suspend fun applyDiffPromotions(discountCode: String, cartItems: List<CartItem>) {
        if (!isEnabled()) return

        val domain = shopifyHelper.getShopifyDomain() ?: return

        val response = try {
            // A missing client surfaces as the same general discount error as a network failure.
            val client = diffClient ?: throw UserException(null, R.string.discount_error_general, null)
            // A null subtotal is sent as 0.0.
            val diffCartRequest = DiffCartRequest(
                totalPrice = checkoutRepository.getFinalSubtotal() ?: 0.0,
                totalQuantity = cartRepository.itemsCount,
                currency = multiCurrencyRepository.getCurrentSelectedCurrency(),
                lineItems = cartItems.map { DiffCartItem.fromCartItem(it, rawIdHelper) }
            )
            val diffPromotionsRequest = DiffPromotionsRequest(domain, discountCode, diffCartRequest)
            // A null response body is treated as a general discount error.
            client.promotions(diffPromotionsRequest)
                ?: throw UserException(null, R.string.discount_error_general, null)
        } catch (ex: Exception) {
            logger.logError("PromoEngineRepository", "Failed to apply discount", ex)
            // HTTP and IO failures become a generic UserException. Every other exception,
            // including UserException, is logged and then rethrown unchanged.
            when (ex) {
                is HttpException, is IOException -> {
                    throw UserException(null, R.string.discount_error_general, null)
                }
                else -> throw ex
            }
        }

        // A not-found code is checked before a not-applicable code. If neither flag is set, the
        // first cart error text becomes the message.
        if (response.hasErrors) {
            val errorMessage = when {
                response.hasCodeNotFoundError -> R.string.discount_error_not_found
                response.hasCodeNotApplicableError -> R.string.discount_error_not_applied_to_items
                else -> null
            }
            errorMessage?.let {
                throw UserException(null, errorMessage, null)
            }

            throw UserException(response.cart.errors.first(), null, null)
        }

        // Adds the custom attributes to the cart items
        updateCartItemCustomAttributes(response, cartItems, discountCode)
    }

    /**
     * When the engine reports a native Shopify discount code, the attributes are left untouched.
     * Otherwise the engine's own code overrides the one the user entered.
     */
    private fun updateCartItemCustomAttributes(
        response: DiffPromotionsResponse,
        cartItems: List<CartItem>,
        userEnteredDiscountCode: String
    ) {
        // Proceed with custom attribute logic only if shopifyDiscountCode is false
        if (response.cart.shopifyDiscountCode) return

        val cartItemsString = generateCartItemsString(cartItems)
        val discountCode = response.cart.discountCode ?: userEnteredDiscountCode

        cartItems.forEach { cartItem ->
            // Remove custom attributes for all items if the discount code is empty
            if (discountCode.isEmpty()) {
                removeCustomAttributes(cartItem)
            } else {
                // Set the custom attribute only for items that are eligible for the discount
                val lineItemResponse = getResponseLineItemForCartItem(response, cartItem)
                // Items missing from the response line items keep whatever attributes they already
                // had.
                if (lineItemResponse != null) {
                    setDiscountAndShippingCustomAttributes(
                        cartItemsString, discountCode, lineItemResponse, response, cartItem
                    )
                }
            }
        }
    }

    /**
     * Items are matched by comparing the item's raw variant id with the response variantId as a
     * string.
     */
    private fun getResponseLineItemForCartItem(
        response: DiffPromotionsResponse?, cartItem: CartItem
    ): DiffLineItemResponse? =
        response?.cart?.lineItems?.firstOrNull { rawIdHelper.rawId(cartItem.variant) == it.variantId.toString() }

    private fun setDiscountAndShippingCustomAttributes(
        cartItemsString: String, discountCode: String, lineItemResponse: DiffLineItemResponse,
        response: DiffPromotionsResponse?, cartItem: CartItem
    ) {
        // For example, cart string "11:2,42:1", code SAVE, totalPrice 9.5, message Deal and null
        // percentage give "11:2,42:1;SAVE;9.5;Deal;", so a null percentage leaves an empty last
        // field.
        val discountValue =
            "$cartItemsString;$discountCode;${lineItemResponse.totalPrice};${lineItemResponse.message};${lineItemResponse.percentage ?: ""}"
        setCustomAttribute(DIFF_ITEM_DISCOUNT_CUSTOM_ATTRIBUTE_NAME, discountValue, cartItem)

        // Free shipping conditions are joined with commas, or left empty when absent. The value
        // has four fields: cart string, code, conditions and the line item message.
        val shippingConditions = response?.cart?.freeShipping?.joinToString(",") ?: ""
        val freeShippingValue =
            "$cartItemsString;$discountCode;$shippingConditions;${lineItemResponse.message}"
        setCustomAttribute(
            DIFF_SHIPPING_DISCOUNT_CUSTOM_ATTRIBUTE_NAME, freeShippingValue, cartItem
        )
    }

    /**
     * The safe call does nothing when customAttributes is null. Otherwise put returns the replaced
     * value.
     */
    private fun setCustomAttribute(name: String, value: String, cartItem: CartItem) =
        cartItem.customAttributes?.put(name, value)

    /**
     * This removes both engine attributes and leaves every other custom attribute in place.
     */
    private fun removeCustomAttributes(cartItem: CartItem) {
        cartItem.customAttributes?.remove(DIFF_ITEM_DISCOUNT_CUSTOM_ATTRIBUTE_NAME)
        cartItem.customAttributes?.remove(DIFF_SHIPPING_DISCOUNT_CUSTOM_ATTRIBUTE_NAME)
    }

    /**
     * Sorting by raw variant id makes the string independent of cart order. For example, variant
     * 42 with count 1 and variant 11 with count 2 give "11:2,42:1".
     */
    private fun generateCartItemsString(cartItems: List<CartItem>): String =
        cartItems.sortedBy { rawIdHelper.rawId(it.variant) }
            .joinToString(",") { "${rawIdHelper.rawId(it.variant)}:${it.count}" }

    /**
     * Cart changes never trigger checkout creation for this data source.
     */
    override val createCheckoutOnCartModified: Boolean
        get() = false

    /**
     * The two attribute names are the keys written on cart items. The namespace and key locate the
     * metafield read in init.
     */
    companion object {
        private const val DIFF_ITEM_DISCOUNT_CUSTOM_ATTRIBUTE_NAME = "_ds"
        private const val DIFF_SHIPPING_DISCOUNT_CUSTOM_ATTRIBUTE_NAME = "_fss"
        private const val METAFIELD_NAMESPACE = "promo"
        private const val METAFIELD_KEY = "callout_messages"
    }
}
