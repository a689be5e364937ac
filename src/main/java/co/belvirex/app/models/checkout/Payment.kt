package co.belvirex.app.models.checkout

import java.io.Serializable

/**
 * A checkout payment: ready once processed; errorMessage says why it failed, if it did.
 */
data class Payment(
    val ready: Boolean,
    val errorMessage: String?
) : Serializable
