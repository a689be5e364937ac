/*
 * Reads the back end's auth answer and exposes its token directly.
 */
package co.belvirex.app.models.recharge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer to identifying a customer to the back end (a Parse function's answer, under
 * "result"): the token for their Recharge and loyalty requests.
 */
data class RechargeAuthResponse(
    @Expose
    @SerializedName("result")
    val result: Result? = null
) {
    /**
     * Null when either result or its token is missing, so one null check covers both.
     */
    val authToken: String?
        get() = result?.authToken

    /**
     * Mirrors the object found under "result".
     */
    data class Result(
        @Expose
        @SerializedName("authToken")
        val authToken: String? = null
    )
}
