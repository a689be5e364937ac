/*
 * Each public builder picks a fixed list of keys from an event's attribute map and returns a new
 * map through the private properties extension. The new map is ordered and synchronized. Builders
 * never add values or convert them, and they only read the caller's map. Key lists that several
 * events share live in the companion object and are spread into the calls, so changing one changes
 * every event that uses it. Added-to-cart and removed-from-cart both go through
 * buildCartItemParams and so always carry the same keys.
 */
package co.belvirex.app.analytics.propertyproviders

import co.belvirex.app.analytics.constants.AnalyticsParametersKeyConstants as Keys

import java.util.Collections

/**
 * Builds the event properties of the platform clients (Heap, Airship, Klaviyo, Sailthru) from an
 * event's attributes, already turned into strings: each builder keeps the attributes that belong
 * to its event, under the same keys. An attribute the event lacks is kept with a null value.
 */
class AnalyticsPropertyProvider {

    /**
     * A collection block tap carries the three block keys plus the collection's title and id; a
     * web-page block tap, below, carries only the three block keys.
     */
    fun buildCollectionBlockTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.BLOCK_TYPE, Keys.BLOCK_DESTINATION, Keys.BLOCK_ACTION,
            Keys.COLLECTION_TITLE, Keys.COLLECTION_ID
        )

    fun buildWebPageBlockTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.BLOCK_TYPE, Keys.BLOCK_DESTINATION, Keys.BLOCK_ACTION)

    fun buildBlockProductParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.BLOCK_TYPE, Keys.PRODUCT_TITLE, Keys.PRODUCT_ID)

    fun buildBlockCollectionParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.BLOCK_TYPE, Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun buildBrowseSubMenuCollectionOpenedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.SUBMENU_COLLECTION_TITLE)

    fun buildBrowseCollectionTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    /**
     * Same keys, in the same order, as buildBrowseCollectionTappedParams, but written out
     * separately, so editing one list leaves the other unchanged.
     */
    fun buildCollectionViewedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.COLLECTION_TITLE, Keys.COLLECTION_ID)

    fun buildCollectionProductTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.COLLECTION_PRODUCT_TITLE, Keys.COLLECTION_PRODUCT_ID, Keys.COLLECTION_PRODUCT_PRICE
        )

    fun buildProductViewedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.PRODUCT_TITLE, Keys.PRODUCT_HANDLE, Keys.PRODUCT_ID, Keys.PRODUCT_PRICE,
            Keys.CURRENCY_CODE
        )

    fun buildAddedToCartParams(customAttributes: Map<String, String>) =
        buildCartItemParams(customAttributes)

    fun buildRemovedFromCartParams(customAttributes: Map<String, String>) =
        buildCartItemParams(customAttributes)

    /**
     * The title key here comes from this class's companion, not from Keys.
     */
    fun buildFavoritedItemParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.VARIANT_ID, FAVORITE_ITEM_TITLE, Keys.PRODUCT_HANDLE, Keys.PRODUCT_ID, Keys.SOURCE
        )

    fun buildAccountParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.METHOD, Keys.SOURCE)

    fun buildLeftMenuItemTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.MENU_ITEM_TYPE, Keys.MENU_ITEM_TITLE, Keys.MENU_ITEM_DESTINATION
        )

    fun buildProductSearchedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.SEARCH_QUERY, Keys.SEARCH_RESULTS, Keys.SEARCH_RESULTS_LIST, Keys.SOURCE
        )

    /**
     * Only the four CART_KEYS, in their companion order.
     */
    fun buildCartValuesParams(customAttributes: Map<String, String>) =
        customAttributes.properties(*CART_KEYS)

    /**
     * Result order: the four CART_KEYS first, then handles, method, items, subtotal and source.
     */
    fun buildCheckoutCreatedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            *CART_KEYS, Keys.PRODUCT_HANDLES, Keys.METHOD, Keys.CART_ITEMS, Keys.CART_SUBTOTAL,
            Keys.SOURCE
        )

    fun buildAddedShippingInfoParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.SHIPPING_ADDRESS)

    fun buildUserEnteredEmailAddressParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.EMAIL)

    /**
     * Starts with the seven PURCHASE_KEYS; CURRENCY_CODE is already among them, so it is not
     * listed again.
     */
    fun buildCartGooglePayTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            *PURCHASE_KEYS, Keys.PRODUCT_COUNT, Keys.TOTAL_CART_VALUE, Keys.METHOD,
            Keys.CART_SUBTOTAL, Keys.SOURCE
        )

    /**
     * Reads Keys.VARIANTID, a different constant from the Keys.VARIANT_ID that the favourites
     * builder reads, and puts it after the PURCHASE_KEYS.
     */
    fun buildProductGooglePayTappedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(*PURCHASE_KEYS, Keys.VARIANTID)

    fun buildPurchaseCompletedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(*PURCHASE_KEYS)

    /**
     * The discount code comes first, then the CART_KEYS, then the same tail as checkout-created
     * except for the product handles.
     */
    fun buildDiscountAppliedParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.DISCOUNT_CODE, *CART_KEYS, Keys.METHOD, Keys.CART_ITEMS, Keys.CART_SUBTOTAL,
            Keys.SOURCE
        )

    fun buildFavoritedLocationParams(customAttributes: Map<String, String>) =
        customAttributes.properties(Keys.NEW_STORE, Keys.OLD_STORE)

    /**
     * Item-level fields (id, title, both prices, the two URLs) come first, followed by the
     * product-level fields and the currency code.
     */
    private fun buildCartItemParams(customAttributes: Map<String, String>) =
        customAttributes.properties(
            Keys.ITEM_ID, Keys.TITLE, Keys.COMPARE_AT_PRICE, Keys.PRICE, Keys.URL, Keys.IMAGE_URL,
            Keys.PRODUCT_TITLE, Keys.PRODUCT_HANDLE, Keys.PRODUCT_ID, Keys.PRODUCT_PRICE,
            Keys.CURRENCY_CODE
        )

    /**
     * The attributes under [keys], in that order. The map comes from a Java call, so its values
     * have a platform type: Heap takes them as String? and Airship as String.
     */
    private fun Map<String, String>.properties(vararg keys: String) =
        Collections.synchronizedMap(LinkedHashMap<String, String>()).apply {
            // Example: keys (A, B) over {B=x, C=y} give {A=null, B=x} in that order, and C is
            // dropped. A key passed twice is written once, at its first position, because
            // re-putting a key into a LinkedHashMap keeps its insertion order.
            keys.forEach { key -> put(key, this@properties[key]) }
        }

    /**
     * Key groups shared by several builders; they are spread with * into the vararg, so their
     * order sets the order of each result.
     */
    private companion object {
        /**
         * This literal string is used directly as a map key, so callers must put the favourite's
         * title under exactly this string.
         */
        const val FAVORITE_ITEM_TITLE = "Favorite Item Title"

        val CART_KEYS = arrayOf(
            Keys.PRODUCT_COUNT, Keys.PRODUCT_TITLES, Keys.PRODUCT_IDS, Keys.TOTAL_CART_VALUE
        )

        /**
         * CURRENCY_CODE is in this group, so every builder that spreads it carries the currency.
         */
        val PURCHASE_KEYS = arrayOf(
            Keys.PRODUCT_IDS, Keys.PRODUCT_HANDLES, Keys.PRODUCT_TITLES, Keys.PRODUCT_PRICES,
            Keys.TRANSACTION_ID, Keys.CART_ITEMS, Keys.CURRENCY_CODE
        )
    }
}
