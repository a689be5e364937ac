/*
 * Builds a gift card JSON object with the given id and fixed last characters. It also holds two
 * separate zero-amount USD money objects from the money factory defaults.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestGiftCardJsonFactory {

    fun generateGiftCardJsonObject(id: String): JsonObject {
        val giftCardJsonObject = JsonObject()
        giftCardJsonObject.addProperty("id", id)
        giftCardJsonObject.add("amountUsedV2", TestMoneyV2JsonFactory.generateMoneyV2JsonObject())
        giftCardJsonObject.add("presentmentAmountUsed", TestMoneyV2JsonFactory.generateMoneyV2JsonObject())
        giftCardJsonObject.addProperty("lastCharacters", "1234")

        return giftCardJsonObject
    }
}
