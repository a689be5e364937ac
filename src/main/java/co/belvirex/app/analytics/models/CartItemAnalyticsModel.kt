/*
 * Holds per-line cart data for analytics. Its companion turns a list of these into a Gson JSON
 * array of id/quantity objects.
 */
package co.belvirex.app.analytics.models

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.math.BigDecimal

data class CartItemAnalyticsModel(
    val id: String?,
    val variantId: String?,
    val handle: String?,
    val price: BigDecimal?,
    val count: Int
) {
    companion object {

        /**
         * An empty list gives "[]". For example, ids "a" (count 2) and "b" (count 1) give
         * [{"id":"a","quantity":2},{"id":"b","quantity":1}].
         */
        fun toIdAndCountJson(cartItems: List<CartItemAnalyticsModel>, gson: Gson): String {
            val data: MutableList<JsonObject> = mutableListOf()

            cartItems.forEach {
                val id = it.id
                val quantity = it.count

                if (id == null) {
                    // forEach is inline, so this return exits toIdAndCountJson itself. One null id
                    // discards all earlier items and yields an empty string.
                    return ""
                }

                data.add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("quantity", quantity)
                })
            }
            return gson.toJson(data)
        }
    }
}
