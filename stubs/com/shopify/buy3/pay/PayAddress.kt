// Stand-in for the Shopify Buy SDK's PayAddress (Google Pay addresses), written from the app's calls.
package com.shopify.buy3.pay

import com.google.android.gms.identity.intents.model.UserAddress

/**
 * A postal address as a wallet hands it over.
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
) {
    companion object {
        /** The address of a Google account; its name is split at the first space. */
        @JvmStatic
        fun fromUserAddress(userAddress: UserAddress?): PayAddress {
            val name = userAddress?.name.orEmpty().trim()
            return PayAddress(
                address1 = userAddress?.address1,
                address2 = userAddress?.address2,
                city = userAddress?.locality,
                country = userAddress?.countryCode,
                firstName = name.substringBefore(' '),
                lastName = name.substringAfter(' ', ""),
                phone = userAddress?.phoneNumber,
                province = userAddress?.administrativeArea,
                zip = userAddress?.postalCode
            )
        }
    }
}
