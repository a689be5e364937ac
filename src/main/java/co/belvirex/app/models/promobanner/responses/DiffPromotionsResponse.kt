/*
 * Wraps the promo engine's cart answer and reads its error list. Each error check is an exact,
 * case-sensitive string match against the codes in the companion.
 */
package co.belvirex.app.models.promobanner.responses

import com.google.gson.annotations.SerializedName

/**
 * The promo engine's answer for a cart and a code: the lines the promotion applies to, the code
 * to send (when the engine gives one), whether it is a plain Shopify discount code, the free
 * shipping conditions and the errors.
 */
data class DiffPromotionsResponse(
    @SerializedName("cart") val cart: DiffCartResponse
) {
    /**
     * True for any error, including codes that have no check of their own.
     */
    val hasErrors: Boolean
        get() = cart.errors.isNotEmpty()

    /**
     * Matches the error text CODE_NOT_FOUND exactly.
     */
    val hasCodeNotFoundError: Boolean
        get() = cart.errors.contains(CODE_NOT_FOUND)

    val hasCodeNotApplicableError: Boolean
        get() = cart.errors.contains(CODE_NOT_APPLICABLE)

    companion object {
        const val CODE_NOT_FOUND = "CODE_NOT_FOUND"
        const val CODE_NOT_APPLICABLE = "CODE_NOT_APPLICABLE"
    }
}

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. When Gson builds
 * the object through it, keys the answer leaves out keep these defaults, e.g. errors stays empty
 * and shopifyDiscountCode false.
 */
data class DiffCartResponse(
    @SerializedName("lineItems") val lineItems: List<DiffLineItemResponse>? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
    @SerializedName("shopifyDiscountCode") val shopifyDiscountCode: Boolean = false,
    @SerializedName("freeShipping") val freeShipping: List<String>? = null,
    @SerializedName("errors") val errors: List<String> = emptyList()
)
