/*
 * Builds a money JSON object. The amount is written as a string, and the defaults give zero in
 * USD.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestMoneyV2JsonFactory {

    fun generateMoneyV2JsonObject(amount: String = "0", currencyCode: String = "USD"): JsonObject {
        val moneyV2JsonObject = JsonObject()
        moneyV2JsonObject.addProperty("amount", amount)
        moneyV2JsonObject.addProperty("currencyCode", currencyCode)

        return moneyV2JsonObject
    }
}
