package co.belvirex.app.address.models

/**
 * An address found by Google Places' geocoding, split into the parts the address form fills.
 * Country is the ISO code of the country.
 */
class Address(
    var streetNumber: String? = null,
    var streetName: String? = null,
    var city: String? = null,
    var state: String? = null,
    var province: String? = null,
    var zipCode: String? = null,
    var country: String? = null
)
