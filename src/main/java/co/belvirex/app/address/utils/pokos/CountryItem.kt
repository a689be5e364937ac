package co.belvirex.app.address.utils.pokos

import com.google.gson.annotations.SerializedName

/**
 * A country of raw/countries: its ISO code and the address fields it asks for.
 */
class CountryItem(
    @SerializedName("countryCode") val countryCode: String = "",
    @SerializedName("fields") val fields: List<AddressField> = emptyList()
)
