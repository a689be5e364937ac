/*
 * Declares one Retrofit call and its JSON bodies. The card goes out wrapped under credit_card, and
 * the answer is read for a single id, which is null when the response has none.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The card vault: a card given to it answers a session id, which pays the checkout in the card's
 * place. Under `<belvirex.services.url>/cardvault/`.
 */
interface CardVaultService {

    @POST("sessions")
    fun createSession(@Body request: CardVaultRequest): Call<CardVaultSession>
}

class CardVaultRequest(@SerializedName("credit_card") val creditCard: VaultCard)

/**
 * Each field maps to a snake_case key. The names may be null, while the number, month, year and
 * verification value are always present.
 */
class VaultCard(
    @SerializedName("number") val number: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("month") val month: Int,
    @SerializedName("year") val year: Int,
    @SerializedName("verification_value") val verificationValue: String
)

class CardVaultSession(@SerializedName("id") val id: String? = null)
