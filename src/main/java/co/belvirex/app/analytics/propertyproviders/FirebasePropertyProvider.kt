/*
 * Builds the Android Bundle of Firebase event parameters for each analytics event from the shared
 * parameter map. Each builder pulls its objects through extension functions and writes fixed keys.
 * Missing data either leaves a key out or stores it with a null value, depending on the key.
 */
package co.belvirex.app.analytics.propertyproviders

import android.os.Bundle

import co.belvirex.app.analytics.extensions.getCartItems
import co.belvirex.app.analytics.extensions.getCheckout
import co.belvirex.app.analytics.extensions.getDiscountCode
import co.belvirex.app.analytics.extensions.getProduct
import co.belvirex.app.analytics.extensions.getSearchQuery

class FirebasePropertyProvider {

    /**
     * Added and removed events share one builder, so both carry the same keys.
     */
    fun buildAddedToCartParams(parametersMap: Map<String, Any>): Bundle {
        return buildCartItemsUpdateParams(parametersMap)
    }

    fun buildRemovedFromCartParams(parametersMap: Map<String, Any>): Bundle {
        return buildCartItemsUpdateParams(parametersMap)
    }

    fun buildCheckoutCreatedParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        val checkout = parametersMap.getCheckout()
        val cartItems = parametersMap.getCartItems()
        // Names and ids are filtered separately and paired by index, so names match ids only when
        // every item has both. For example, ids ["1","2"] with names ["shirt"] give "id: 1, name:
        // shirt" and "id: 2, name: null".
        val cartItemsNames: List<String> = cartItems?.mapNotNull { it.handle } ?: emptyList()
        val cartItemsIds: List<String> = cartItems?.mapNotNull { it.id } ?: emptyList()
        val checkoutValue: Double? = checkout?.paymentDueDouble
        // Falls back to 0 without a checkout, and it is written to the Bundle as a string, not an
        // Int.
        val productCount: Int = checkout?.productCount ?: 0

        // Add individual products
        cartItemsIds.forEachIndexed { index, id ->
            val name = cartItemsNames.getOrNull(index)
            // Keys run product_0, product_1 and so on, one per item that has an id.
            bundle.putString("product_$index", "id: $id, name: $name")
        }

        // Add total price
        checkoutValue?.let {
            bundle.putDouble("total_price", it)
        }

        // Add item count
        bundle.putString("item_count", productCount.toString())

        return bundle
    }

    fun buildPurchaseCompletedParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        val checkout = parametersMap.getCheckout()
        val cartItems = parametersMap.getCartItems()
        val cartItemsNames: List<String> = cartItems?.mapNotNull { it.handle } ?: emptyList()
        val cartItemsIds: List<String> = cartItems?.mapNotNull { it.id } ?: emptyList()
        // Prices are BigDecimal converted to Double. Items without a price are dropped, so the
        // same index pairing applies as for names.
        val cartItemsPrices: List<Double> = cartItems?.mapNotNull { it.price?.toDouble() } ?: emptyList()
        val checkoutValue: Double? = checkout?.paymentDueDouble
        // Uses checkout.id, whereas the Belvirex tracker sends rawId.
        val transactionId: String? = checkout?.id

        // Add individual products
        cartItemsIds.forEachIndexed { index, id ->
            val name = cartItemsNames.getOrNull(index)
            val price = cartItemsPrices.getOrNull(index)
            bundle.putString("product_$index", "id: $id, name: $name, price: $price")
        }

        // Add total price
        checkoutValue?.let {
            bundle.putDouble("total_price", it)
        }

        // Add transaction ID
        bundle.putString("transaction_id", transactionId)

        return bundle
    }

    fun buildDiscountAppliedParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        // promo_code is written even when no discount code is found, which leaves the key present
        // with a null value.
        val discountCode = parametersMap.getDiscountCode()

        // Add promo_code
        bundle.putString("promo_code", discountCode)

        return bundle
    }

    fun buildProductViewedParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        // item_id is always written, possibly as null. item_name and item_price are added only
        // when present, and the name here is the handle, whereas the cart builders use the title.
        val product = parametersMap.getProduct()

        // Add item_id
        bundle.putString("item_id", product?.rawId)

        // Add item_name (from the product handle)
        product?.handle?.let { bundle.putString("item_name", it) }

        // Add item_price
        product?.priceDouble?.let { bundle.putDouble("item_price", it) }

        return bundle
    }

    fun buildProductSearchedParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        // search_term is written even when the query is null.
        val searchQuery = parametersMap.getSearchQuery()

        // Add search_term
        bundle.putString("search_term", searchQuery)

        return bundle
    }

    // ----- Private Methods -----

    private fun buildCartItemsUpdateParams(parametersMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        // Without a product, the returned Bundle is empty.
        val product = parametersMap.getProduct()

        // Add item_id, item_name and item_price
        product?.let {
            bundle.putString("item_id", it.rawId)
            bundle.putString("item_name", it.title)
            // item_price is left out when the product has no Double price.
            it.priceDouble?.let { price -> bundle.putDouble("item_price", price) }
        }

        return bundle
    }

    // ----- Private Methods END -----
}
