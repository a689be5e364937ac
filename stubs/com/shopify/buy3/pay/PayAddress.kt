// Stand-in for the Shopify Buy SDK's PayAddress (Google Pay addresses), written from the app's calls.
package com.shopify.buy3.pay

/**
 * A postal address as a wallet hands it over. Only its fields are here; reading one from Google
 * Pay (fromUserAddress) comes with the Google Pay stand-in.
 */
class PayAddress(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val province: String? = null,
    val zip: String? = null
)
