/*
 * Contract for place search and geocoding. Results and errors come back through the success and
 * failure callbacks, and each call returns a nullable CancellableRequest.
 */
package co.belvirex.app.address.utils.datasources.googleplaces

import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

interface GooglePlacesDataSourceInterface {

    /** True when the "google-places" integration is on. */
    fun isEnabled(): Boolean

    /** The address suggestions for the typed text. */
    fun searchPlaces(
        query: String,
        success: (List<GooglePlace>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest?

    /** The address of a suggestion's text, split into its parts. */
    fun geocode(
        address: String,
        success: (Address) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest?
}
