/*
 * Contract for the app's start-up work, run as a suspend call inside a scope that the caller
 * supplies.
 */
package co.belvirex.app.utils.repositories.appstartup

import kotlinx.coroutines.CoroutineScope

interface AppStartUpRepositoryInterface {

    /**
     * Runs the app's start-up in the given scope; throws when a required step (Parse, the app's
     * configuration, the shop) fails, so the caller can retry.
     */
    suspend fun initialize(coroutineScope: CoroutineScope, isLaunching: Boolean)
}
