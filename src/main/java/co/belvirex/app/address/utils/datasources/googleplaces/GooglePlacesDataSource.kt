/*
 * Runs Google Places address autocomplete and geocoding through Retrofit from a singleton. Each
 * request reads the base URL from the GOOGLE_PLACES entry and the key from its stored integration,
 * builds a fresh client, passes the call to runService with the caller's callbacks, and returns a
 * CancellableCallAdapter around that call. If the URL or key is blank, it calls failure at once
 * and returns null. Geocoding keeps only the first result and rewrites state for Spanish
 * addresses.
 */
package co.belvirex.app.address.utils.datasources.googleplaces

import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.utils.apiservices.GoogleAutoCompleteService
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService

object GooglePlacesDataSource : GooglePlacesDataSourceInterface {

    /**
     * Matched against Address.country in geocode to decide whether province replaces state.
     */
    private const val SPAIN_CODE = "ES"

    /**
     * A missing integration counts as disabled. searchPlaces and geocode check only the URL and
     * key, not this flag.
     */
    override fun isEnabled(): Boolean {
        val googlePlacesIntegration = getIntegration()
        return googlePlacesIntegration != null && googlePlacesIntegration.enabled
    }

    private fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PLACES)
    }

    override fun searchPlaces(
        query: String,
        success: (List<GooglePlace>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest? {

        val baseUrl = IntegrationsValues.GOOGLE_PLACES.url
        val token = getIntegration()?.key

        // A blank URL, or a null or blank key, skips the network call entirely.
        if (baseUrl.isNotBlank() && token != null && token.isNotBlank()) {

            val call = RetrofitHelper.createClient(baseUrl)
                .create(GoogleAutoCompleteService::class.java)
                .searchPlaces(query, "address", token)

            call.runService(
                onSuccessAction = { response -> success(response.predictions) },
                onErrorAction = failure
            )

            return CancellableCallAdapter(call)
        }

        // The failure callback runs before this method returns, so the caller gets both the error
        // and a null handle.
        failure(Exception("Failed to search places"))
        return null
    }

    override fun geocode(
        address: String,
        success: (Address) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest? {

        val baseUrl = IntegrationsValues.GOOGLE_PLACES.url
        val token = getIntegration()?.key

        if (baseUrl.isNotBlank() && token != null && token.isNotBlank()) {

            val call = RetrofitHelper.createClient(baseUrl)
                .create(GoogleAutoCompleteService::class.java)
                .geocode(address, "country", token)

            call.runService(
                onSuccessAction = { response ->
                    val addressOrNull = response.results.firstOrNull()?.address

                    if (addressOrNull != null) {
                        // Spanish addresses use the province as the state
                        if (addressOrNull.country == SPAIN_CODE) {
                            // Edits the Address in place. For example, country "ES" with a
                            // province set gives a state equal to that province, while other
                            // countries keep the state as returned.
                            addressOrNull.state = addressOrNull.province
                        }
                        success(addressOrNull)
                    } else {
                        failure(Throwable("Error fetching address"))
                    }
                },
                onErrorAction = failure
            )

            return CancellableCallAdapter(call)
        }

        failure(Exception("Failed to geocode address"))
        return null
    }
}
