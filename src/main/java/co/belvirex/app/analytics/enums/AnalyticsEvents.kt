/*
 * Names the analytics events and gives each a title string. Titles are not unique: two pairs share
 * a title, so code that looks events up or groups them by title cannot tell those pairs apart,
 * while the enum constants themselves stay distinct. Many titles also differ in wording from the
 * constant name.
 */
package co.belvirex.app.analytics.enums

enum class AnalyticsEvents(val title: String) {
    LOGGED_IN("Log into Account"),
    LOGGED_OUT("Logged out of Account"),
    CREATE_ACCOUNT("Create Account"),
    ADDED_PAYMENT_INFO("Added Payment Info"),
    DISCOUNT_APPLIED("Add discount code"),
    CHECKOUT_CREATED("Create checkout"),
    /**
     * Shares the title "Create checkout" with CHECKOUT_CREATED.
     */
    CHECKOUT_CREATED_V2("Create checkout"),
    ADDED_SHIPPING_INFO("Added Shipping Info"),
    LEFT_MENU_TAPPED("Left Menu Tapped"),
    PRODUCT_BLOCK_TAPPED("Product Block Tapped"),
    DISCOUNT_BLOCK_TAPPED("Discount Block Tapped"),
    COLLECTION_BLOCK_TAPPED("Collection Block Tapped"),
    WEB_BLOCK_TAPPED("Webpage Block Tapped"),
    SEARCH_BAR_BLOCK_TAPPED("Search Bar Block Tapped"),
    SINGLE_COLLECTION_CARD_PRODUCT_TAPPED("Single Collection Card Product Tapped"),
    SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED("Single Collection Carousel Collection Tapped"),
    FEATURED_PRODUCTS_GRID_COLLECTION_TAPPED("Featured Products Grid Collection Tapped"),
    SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED("Single Collection Carousel Product Tapped"),
    FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED("Featured Products Grid Product Tapped"),
    COLLECTIONS_CAROUSEL_COLLECTION_TAPPED("Collections Carousel Collection Tapped"),
    MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED("Multiple Collections Circles Collection Tapped"),
    RECENTLY_VIEWED_PRODUCT_TAPPED("Recently Viewed Product Tapped"),
    REMOVE_FROM_CART("Remove from Cart"),
    CART_VALUES("Cart Values"),
    OPENED_CART("Opened Cart"),
    CART_GOOGLE_PAY_TAPPED("Google Pay Tapped"),
    PURCHASE_COMPLETED("Purchase Completed"),
    BROWSE_OPENED("Browse Opened"),
    BROWSE_PRODUCT_SEARCH_OPENED("Browse Product Search Opened"),
    BROWSE_SUB_MENU_COLLECTION_OPENED("Browse SubMenu Collection Opened"),
    BROWSE_COLLECTION_TAPPED("Browse Collection Tapped"),
    COLLECTION_VIEWED("Collection Viewed"),
    COLLECTION_PRODUCT_TAPPED("Collection Product Tapped"),
    LEFT_MENU_ITEM_TAPPED("Left Menu Item Tapped"),
    PRODUCT_VIEWED("Viewed Product"),
    ADDED_TO_CART("Added to Cart"),
    /**
     * Shares the title "Added to Cart" with ADDED_TO_CART, so a quantity increase carries the same
     * title as a first add.
     */
    INCREASED_CART_QUANTITY("Added to Cart"),
    FAVORITED_ITEM("Favorited Item"),
    FAVORITED_LOCATION("Added Favorite Location"),
    /**
     * Titled differently from CART_GOOGLE_PAY_TAPPED, so the two Google Pay entries can be told
     * apart by title.
     */
    PRODUCT_GOOGLE_PAY_TAPPED("Google Pay Initiated"),
    PRODUCT_SEARCH("Product Search"),
    USER_ENTERED_EMAIL_ADDRESS("User Entered Email Address"),
    PUSH_DEVICE_TOKEN("Add Push Device Token"),
    PUSH_SUBSCRIPTION("Subscribed to push"),
    SIGNIN_SIGNUP("Setup User Email"),
    /**
     * The title describes a back-in-stock subscription rather than the out-of-stock state the name
     * mentions.
     */
    PRODUCT_OUT_OF_STOCK("Subscribe to Back in Stock"),
    FIRST_PURCHASE("First Purchase")
}
