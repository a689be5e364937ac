/*
 * Builds a minimal order JSON object whose only field is a fixed id.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestOrderJsonFactory {

    fun generateOrderJsonObject(): JsonObject {
        val orderJsonObject = JsonObject()
        orderJsonObject.addProperty("id", "1")

        return orderJsonObject
    }
}
