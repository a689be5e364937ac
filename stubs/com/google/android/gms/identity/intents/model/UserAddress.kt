// Stand-in for Google Play services' UserAddress (play-services-identity, a Google Pay dependency, not served).
package com.google.android.gms.identity.intents.model

import java.io.Serializable

/**
 * A postal address from the buyer's Google account, as a wallet hands it over.
 */
class UserAddress(
    val name: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val locality: String? = null,
    val administrativeArea: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null,
    val phoneNumber: String? = null,
    val emailAddress: String? = null
) : Serializable
