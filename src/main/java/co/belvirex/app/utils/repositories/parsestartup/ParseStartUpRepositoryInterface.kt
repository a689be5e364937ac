/*
 * Contract for the Parse client: initialize it with an application id and server, then fetch the
 * app record or upload a registration token.
 */
package co.belvirex.app.utils.repositories.parsestartup

import co.belvirex.app.models.app.App

interface ParseStartUpRepositoryInterface {

    fun initializeParse(applicationId: String, server: String)

    suspend fun fetchApplication(appId: String): App

    suspend fun uploadRegistrationToken(appId: String, token: String)
}
