/*
 * Collects the parameter key strings for analytics events as compile-time constants, so every call
 * site shares one spelling. Keys are plain strings compared exactly, and their casing and spacing
 * vary from key to key, so a value must be copied as written rather than rebuilt from the
 * constant's name.
 */
package co.belvirex.app.analytics.constants

object AnalyticsParametersKeyConstants {
    const val METHOD = "Method"
    const val SOURCE = "Source"
    const val PRODUCT_ID = "Product ID"
    const val PRODUCT_COUNT = "Product Count"
    const val PRODUCT_IDS = "Product IDs"
    const val ITEM_ID = "ItemId"
    const val SEARCH_QUERY = "Search Query"
    const val SEARCH_RESULTS = "Search Results"
    const val SEARCH_RESULTS_LIST = "Search Results List"
    const val MENU_ITEM_TITLE = "Menu Item Title"
    const val MENU_ITEM_TYPE = "Menu Item Type"
    const val MENU_ITEM_DESTINATION = "Menu Item Destination"
    const val SUBMENU_COLLECTION_TITLE = "SubMenu Collection Title"
    const val RAW_COLLECTION_ID = "Raw Collection ID"
    const val CART_ITEMS = "Cart items"
    const val CART_SUBTOTAL = "Cart subtotal"
    const val CHECKOUT_TYPE = "Checkout Type"
    const val CHECKOUT_ID = "Checkout ID"
    const val CHECKOUT_AMOUNT = "Checkout Amount"
    const val CURRENCY_CODE = "Currency Code"
    const val DISCOUNT_CODE = "Discount Code"
    /**
     * VARIANT_ID and VARIANTID differ only by a space and casing, so they are two distinct keys,
     * and using one in place of the other sends a different key.
     */
    const val VARIANT_ID = "Variant Id"
    const val VARIANTID = "VariantId"
    /**
     * Unlike most keys here, this one is in lower snake case.
     */
    const val PRODUCT_TYPE = "product_type"
    const val SHIPPING_ADDRESS = "ShippingAddress"
    const val TRANSACTION_ID = "Transaction ID"
    const val TOTAL_CART_VALUE = "Total Cart Value"
    const val COLLECTION_ID = "Collection ID"
    const val COLLECTION_TITLE = "Collection Title"
    const val COLLECTION_PRODUCT_ID = "Collection Product ID"
    const val COLLECTION_PRODUCT_TITLE = "Collection Product Title"
    const val COLLECTION_PRODUCT_PRICE = "Collection Product Price"
    const val PRODUCT_TITLE = "Product Title"
    const val PRODUCT_TITLES = "Product Titles"
    const val PRODUCT_PRICE = "Product Price"
    const val PRODUCT_PRICES = "Product Prices"
    const val PRODUCT_HANDLE = "Product Handle"
    const val PRODUCT_HANDLES = "Product Handles"
    const val VARIANT_NAME = "Variant Name"
    const val VARIANT_PRICE = "Variant Price"
    const val VARIANT = "Variant"
    const val PRICE = "Price"
    const val BLOCK_DESTINATION = "Block Destination"
    const val BLOCK_TYPE = "Block Type"
    const val BLOCK_ACTION = "Block Action"
    const val TITLE = "Title"
    const val COMPARE_AT_PRICE = "CompareAtPrice"
    const val URL = "Url"
    const val IMAGE_URL = "ImageUrl"
    const val OLD_STORE = "Old Store"
    const val NEW_STORE = "New Store"
    const val EMAIL = "Email"
    /**
     * These bare names overlap in wording with longer keys above, such as PRODUCT "Product" versus
     * PRODUCT_ID "Product ID", yet each is its own key.
     */
    const val CART = "Cart"
    const val CHECKOUT = "Checkout"
    const val PRODUCT = "Product"
    const val COLLECTION = "Collection"
    const val MOBILE_APP = "Mobile App"
    const val SHOPIFY_ACCOUNT = "Shopify account"
}
