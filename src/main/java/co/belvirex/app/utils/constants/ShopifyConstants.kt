/*
 * Holds fixed lists that Shopify checks compare store handles, alt texts, country codes and option
 * names against.
 */
package co.belvirex.app.utils.constants

/**
 * Store handles and texts that store-specific Shopify checks compare against.
 */
object ShopifyConstants {

    /**
     * FIGS product images whose alt text holds one of these are left out of the gallery.
     */
    val figsFilteredAltTags = arrayOf("swatch", "hidden")

    /**
     * Shipping countries whose checkout summary shows the duties line.
     */
    val COUNTRY_CODE_SHOW_DUTIES = listOf("CA", "GB", "AU")

    /**
     * Store handles compared against the running shop; each list groups one merchant's stores.
     */
    val YOUR_SUPER_SHOPIFY_STORES = listOf("your-super", "your-super-eu")

    val PETAL_AND_PUP_SHOPIFY_STORES = listOf("petal-and-pup-usa", "petalandpup")

    /**
     * Names a product option may have when it holds the colours.
     */
    val COLOR_PRODUCT_OPTION_NAME = arrayOf("Color", "Colour")
}
