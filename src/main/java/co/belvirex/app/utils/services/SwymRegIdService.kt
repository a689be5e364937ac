/*
 * Retrofit endpoint that posts a Swym integration request and returns the generated registration
 * IDs inside the generic response wrapper.
 */
package co.belvirex.app.utils.services

import co.belvirex.app.models.responses.GenericResponse
import co.belvirex.app.models.swym.SwymIntegrationRequest
import co.belvirex.app.models.swym.SwymIntegrationResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Service which asks for Swym IDs
 */

interface SwymRegIdService {

    /**
     * Suspends until the call completes; postParams is sent as the request body.
     */
    @POST("functions/integrations_swym_generateRegId")
    suspend fun fetchSwymIds(@Body postParams: SwymIntegrationRequest): GenericResponse<SwymIntegrationResponse>
}
