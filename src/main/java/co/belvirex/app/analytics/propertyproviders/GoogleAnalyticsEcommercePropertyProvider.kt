/*
 * Turns app analytics parameter maps into Google Analytics hit-parameter maps for shopping events.
 * Each public method reads its inputs from the map through the imported extension getters. It then
 * fills a HitBuilders.EventBuilder with a category, an action, and optionally products and a
 * ProductAction, and returns the result of build(). Checkout events use steps 1, 2 and 3 for
 * checkout created, shipping info and payment info, which makes them one funnel in that order. The
 * class holds no state beyond a constant category, so its methods can be called in any order.
 */
package co.belvirex.app.analytics.propertyproviders

import co.belvirex.app.analytics.extensions.getCartItems
import co.belvirex.app.analytics.extensions.getCheckout
import co.belvirex.app.analytics.extensions.getDiscountCode
import co.belvirex.app.analytics.extensions.getProduct
import co.belvirex.app.analytics.extensions.getSearchQuery

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.google.android.gms.analytics.ecommerce.Promotion

class GoogleAnalyticsEcommercePropertyProvider {

    /**
     * This category is used by every event built here except the one from buildUIActionEvent.
     */
    private val ecommerce = "Ecommerce"

    /**
     * The product name comes from the title here, while buildProductViewedParams uses the handle.
     * A missing product still yields an add event, carrying an empty Product.
     */
    fun buildAddedToCartParams(parametersMap: Map<String, Any>): Map<String, String> {
        val product = parametersMap.getProduct()

        val ecommerceProduct = buildEcommerceProduct(
            product?.rawId,
            product?.title,
            product?.priceDouble
        )

        val ecommerceProductAction = ProductAction(ProductAction.ACTION_ADD)

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Add to Cart")
            .setProductAction(ecommerceProductAction)
            .addProduct(ecommerceProduct)
            .build()
    }

    /**
     * This mirrors the add-to-cart hit with ACTION_REMOVE, and a null product gives a Product with
     * no fields set.
     */
    fun buildRemovedFromCartParams(parametersMap: Map<String, Any>): Map<String, String> {
        val product = parametersMap.getProduct()

        val ecommerceProduct = buildEcommerceProduct(
            product?.rawId,
            product?.title,
            product?.priceDouble
        )

        val ecommerceProductAction = ProductAction(ProductAction.ACTION_REMOVE)

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Remove from Cart")
            .setProductAction(ecommerceProductAction)
            .addProduct(ecommerceProduct)
            .build()
    }

    /**
     * Builds checkout step 1 with one Product per cart item, carrying only the id and the handle
     * as its name, with no price. The subtotal goes into the label instead.
     */
    fun buildCheckoutCreatedParams(parametersMap: Map<String, Any>): Map<String, String> {
        val checkout = parametersMap.getCheckout()
        val lineItems = parametersMap.getCartItems()

        val builder = HitBuilders.EventBuilder()

        // A null cart list still sends the event, just with no products attached.
        if (lineItems != null) {
            for (item in lineItems) {
                val product = Product()

                if (item.id != null) {
                    product.setId(item.id)
                }

                if (item.handle != null) {
                    product.setName(item.handle)
                }

                builder.addProduct(product)
            }
        }

        val action = ProductAction(ProductAction.ACTION_CHECKOUT)
            .setCheckoutStep(1)

        return builder
            .setCategory(ecommerce)
            .setAction("Checkout Created")
            .setProductAction(action)
            .setLabel("$" + (checkout?.subTotalPrice ?: 0.0))
            .build()
    }

    /**
     * The promotion is attached only when a discount code exists. Otherwise the hit carries only
     * the category and action.
     */
    fun buildDiscountAppliedParams(parametersMap: Map<String, Any>): Map<String, String> {
        val discountCode = parametersMap.getDiscountCode()

        val promo: Promotion? = discountCode?.let { Promotion().setName(it) }

        val builder = HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Promotion")

        promo?.let {
            builder.addPromotion(it)
        }

        return builder.build()
    }

    /**
     * This is step 2 of the checkout funnel and takes no input, since only the step is reported.
     */
    fun buildAddedShippingInfoParams(): Map<String, String> {
        val action = ProductAction(ProductAction.ACTION_CHECKOUT)
            .setCheckoutStep(2)

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Added Shipping Info")
            .setProductAction(action)
            .build()
    }

    /**
     * This is step 3 of the funnel, coming after shipping info.
     */
    fun buildAddedPaymentInfoParams(): Map<String, String> {
        val action = ProductAction(ProductAction.ACTION_CHECKOUT)
            .setCheckoutStep(3)

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Added Payment Info")
            .setProductAction(action)
            .build()
    }

    /**
     * Unlike the other builders, this returns an empty map when the checkout or the cart items are
     * missing, so the caller gets no hit fields at all.
     */
    fun buildPurchaseCompletedParams(parametersMap: Map<String, Any>): Map<String, String> {
        val checkout = parametersMap.getCheckout() ?: return emptyMap()

        val lineItems = parametersMap.getCartItems() ?: return emptyMap()

        val builder = HitBuilders.EventBuilder()

        for (item in lineItems) {
            builder.addProduct(
                buildEcommerceProduct(
                    item.id,
                    item.handle,
                    item.price?.toDouble() ?: 0.0
                )
            )
        }

        val action = ProductAction(ProductAction.ACTION_PURCHASE)

        // The transaction id is left unset, rather than set to null, when the checkout has none.
        if (checkout.rawId != null) {
            action.setTransactionId(checkout.rawId)
        }

        // Revenue is the checkout subtotal, defaulting to 0.0.
        action.setTransactionRevenue(checkout.subTotalPrice ?: 0.0)

        return builder
            .setCategory(ecommerce)
            .setAction("Completed Purchase")
            .setProductAction(action)
            .build()
    }

    fun buildProductViewedParams(parametersMap: Map<String, Any>): Map<String, String> {
        val product = parametersMap.getProduct()

        val ecommerceProduct = buildEcommerceProduct(
            product?.rawId,
            product?.handle,
            product?.priceDouble
        )

        val ecommerceProductAction = ProductAction(ProductAction.ACTION_DETAIL)

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Product View")
            .setProductAction(ecommerceProductAction)
            .addProduct(ecommerceProduct)
            .build()
    }

    /**
     * The search query is sent as the event label, with no product or product action attached.
     */
    fun buildProductSearchedParams(parametersMap: Map<String, Any>): Map<String, String> {
        val searchQuery = parametersMap.getSearchQuery()

        return HitBuilders.EventBuilder()
            .setCategory(ecommerce)
            .setAction("Product Search")
            .setLabel(searchQuery)
            .build()
    }

    /**
     * Builds a generic event under its own category, with the caller's event name as the action.
     */
    fun buildUIActionEvent(eventName: String): Map<String, String> {
        return HitBuilders.EventBuilder()
            .setCategory("UI_Action")
            .setAction(eventName)
            .build()
    }

    /**
     * Each null argument is skipped, so the Product holds only the fields that were supplied. If
     * all three are null, the result is an empty Product.
     */
    private fun buildEcommerceProduct(
        id: String?,
        name: String?,
        price: Double?
    ) = Product().apply {
        id?.let { setId(it) }
        name?.let { setName(it) }
        price?.let { setPrice(it) }
    }
}
