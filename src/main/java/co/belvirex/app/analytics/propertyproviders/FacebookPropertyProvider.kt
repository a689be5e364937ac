/*
 * Turns an event's parameter map into Bundles keyed by the Facebook SDK's AppEventsConstants.
 * Product events get the content type, the product id and the currency. Cart-based events get the
 * content type, a JSON list of item ids and counts, and the item count. The typed values are
 * pulled out of the map by the getProduct, getCheckout, getCartItems and getCurrencyCode
 * extensions. Each value is written only when it is non-null. The injected Gson is used only to
 * serialise the cart items.
 */
package co.belvirex.app.analytics.propertyproviders

import android.os.Bundle

import co.belvirex.app.analytics.extensions.getCartItems
import co.belvirex.app.analytics.extensions.getCheckout
import co.belvirex.app.analytics.extensions.getCurrencyCode
import co.belvirex.app.analytics.extensions.getProduct
import co.belvirex.app.analytics.models.CartItemAnalyticsModel

import com.facebook.appevents.AppEventsConstants

import com.google.gson.Gson

/**
 * Builds the parameters of the Facebook app events, under Facebook's standard parameter names.
 * Missing values are left out.
 */
class FacebookPropertyProvider(private val gson: Gson) {

    /**
     * Added-to-cart and product-viewed send identical parameters, both built by
     * buildProductParams.
     */
    fun buildAddedToCartParams(parametersMap: Map<String, Any>): Bundle =
        buildProductParams(parametersMap)

    fun buildProductViewedParams(parametersMap: Map<String, Any>): Bundle =
        buildProductParams(parametersMap)

    fun buildCheckoutCreatedParams(parametersMap: Map<String, Any>): Bundle =
        buildCartParams(parametersMap).apply {
            // The currency is added after the cart parameters; without a currency code in the map,
            // this key is simply absent.
            parametersMap.getCurrencyCode()?.let {
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, it)
            }
        }

    /**
     * Takes no input and always yields a single success flag set to the SDK's yes value.
     */
    fun buildAddedPaymentInfoParams(): Bundle = Bundle().apply {
        putString(AppEventsConstants.EVENT_PARAM_SUCCESS, AppEventsConstants.EVENT_PARAM_VALUE_YES)
    }

    /**
     * The currency is not among these parameters: purchases are logged with it separately.
     */
    fun buildPurchaseCompletedParams(parametersMap: Map<String, Any>): Bundle =
        buildCartParams(parametersMap).apply {
            // The order id is the checkout's rawId; with no checkout in the map, or a null id, the
            // key is absent.
            parametersMap.getCheckout()?.rawId?.let {
                putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, it)
            }
        }

    private fun buildProductParams(parametersMap: Map<String, Any>) = Bundle().apply {
        // The content type is written unconditionally, so even an empty map gives a Bundle with
        // this one entry.
        putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT)
        parametersMap.getProduct()?.rawId?.let {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it)
        }
        parametersMap.getCurrencyCode()?.let {
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, it)
        }
    }

    /**
     * The cart's items as Facebook content: a JSON array of ids and quantities, and their number.
     */
    private fun buildCartParams(parametersMap: Map<String, Any>) = Bundle().apply {
        putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT)
        // Skipped when there are no cart items or when the serialised JSON is an empty string, so
        // the content key never holds an empty value.
        parametersMap.getCartItems()?.let { cartItems ->
            CartItemAnalyticsModel.toIdAndCountJson(cartItems, gson)
                .takeIf { it.isNotEmpty() }
                ?.let { putString(AppEventsConstants.EVENT_PARAM_CONTENT, it) }
        }
        // The item count comes from the checkout, so without a checkout the Bundle can have
        // content but no item count.
        parametersMap.getCheckout()?.let {
            putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, it.productCount)
        }
    }

    private companion object {
        const val CONTENT_TYPE_PRODUCT = "product"
    }
}
