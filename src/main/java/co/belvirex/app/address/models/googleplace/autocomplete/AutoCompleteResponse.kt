/*
 * Gson reads an autocomplete reply into its list of suggestions, which stays empty when the key is
 * absent.
 */
package co.belvirex.app.address.models.googleplace.autocomplete

import com.google.gson.annotations.SerializedName

class AutoCompleteResponse(
    @SerializedName("predictions") val predictions: List<GooglePlace> = emptyList()
)
