/*
 * Gson reads a geocoding reply into results, each holding address components.
 * GeocodeResult.address then maps the components to Address fields by their type tags, taking the
 * first component that carries each tag.
 */
package co.belvirex.app.address.models.googleplace.geocode

import co.belvirex.app.address.models.Address
import com.google.gson.annotations.SerializedName

class GeocodeResponse(
    @SerializedName("results") val results: List<GeocodeResult> = emptyList()
)

/**
 * One geocoding result; its address is read from the components by their Google types.
 */
class GeocodeResult(
    @SerializedName("address_components") val addressComponents: List<AddressComponent> = emptyList()
) {
    val address: Address
        get() = Address(
            streetNumber = longName("street_number"),
            streetName = longName("route"),
            city = longName("locality") ?: longName("postal_town"),
            state = longName("administrative_area_level_1"),
            province = longName("administrative_area_level_2"),
            zipCode = longName("postal_code"),
            country = shortName("country")
        )

    private fun component(type: String) = addressComponents.firstOrNull { type in it.types }

    private fun longName(type: String) = component(type)?.longName

    private fun shortName(type: String) = component(type)?.shortName
}

class AddressComponent(
    @SerializedName("long_name") val longName: String? = null,
    @SerializedName("short_name") val shortName: String? = null,
    @SerializedName("types") val types: List<String> = emptyList()
)
