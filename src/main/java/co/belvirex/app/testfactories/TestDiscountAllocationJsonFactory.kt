/*
 * Builds one discount allocation JSON object. Its allocatedAmount is a zero-amount USD money
 * object from the money factory defaults. Its discountApplication carries a code, applicable set
 * to true, and a __typename of DiscountCodeApplication, which names the concrete application type.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestDiscountAllocationJsonFactory {

    fun generateDiscountAllocationJsonObject(): JsonObject {
        val discountAllocationJsonObject = JsonObject()

        discountAllocationJsonObject.add("allocatedAmount", TestMoneyV2JsonFactory.generateMoneyV2JsonObject())

        val discountApplicationJsonObject = JsonObject()
        discountApplicationJsonObject.addProperty("__typename", "DiscountCodeApplication")
        discountApplicationJsonObject.addProperty("code", "discount-code")
        discountApplicationJsonObject.addProperty("applicable", true)
        discountAllocationJsonObject.add("discountApplication", discountApplicationJsonObject)

        return discountAllocationJsonObject
    }
}
