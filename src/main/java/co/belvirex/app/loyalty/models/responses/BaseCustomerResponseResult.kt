/*
 * Gson fills the inherited Loyalty fields and the token; fetchCustomerSuccessHandler stores a
 * non-blank token as the user's and posts the balance.
 */
package co.belvirex.app.loyalty.models.responses

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The loyalty customer as the back end answers it: the loyalty account and a fresh auth token for
 * the next requests.
 */
open class BaseCustomerResponseResult : Loyalty() {
    @Expose
    @SerializedName("authToken")
    var authToken: String? = null
}
