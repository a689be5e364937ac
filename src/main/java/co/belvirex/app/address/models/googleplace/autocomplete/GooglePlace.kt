/*
 * Gson fills one suggestion from its description and place_id keys. Both have defaults, so a
 * missing key leaves empty text or null.
 */
package co.belvirex.app.address.models.googleplace.autocomplete

import com.google.gson.annotations.SerializedName

/**
 * One suggestion of Google Places' autocomplete: its text, shown in the list and geocoded once
 * picked.
 */
class GooglePlace(
    @SerializedName("description") val description: String = "",
    @SerializedName("place_id") val placeId: String? = null
) {
    override fun toString(): String = description
}
