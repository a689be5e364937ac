/*
 * Builds a fixed shipping-rate JSON object for tests: handle, title and a priceV2 from
 * TestMoneyV2JsonFactory called with no arguments.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestShippingRateJsonFactory {
    fun generateShippingRateJsonObject() : JsonObject{
        val shippingRateJson = JsonObject()
        shippingRateJson.addProperty("handle", "shipping-handle")
        shippingRateJson.add("priceV2", TestMoneyV2JsonFactory.generateMoneyV2JsonObject())
        shippingRateJson.addProperty("title", "free shipping")
        return shippingRateJson
    }
}
