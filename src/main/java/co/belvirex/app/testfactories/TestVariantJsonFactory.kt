/*
 * Builds Storefront variant JSON for tests with id, title, availability, an image object and a
 * selectedOptions array copied from SelectedOption name/value pairs. Unlike the variant builder in
 * TestProductJsonFactory, imageUrl defaults to an empty string and a priceV2 money object can be
 * attached.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront.SelectedOption

object TestVariantJsonFactory {
    fun generateVariantJsonObject(
        id: String,
        isVariantAvailable: Boolean = true,
        imageUrl: String = "",
        alt: String? = null,
        selectedOptions: List<SelectedOption> = emptyList(),
        title: String = "",
        priceV2: String? = null,
    ): JsonObject {
        val variantJson = JsonObject()
        variantJson.addProperty("id", id)
        variantJson.addProperty("title", title)
        variantJson.addProperty("availableForSale", isVariantAvailable)

        val imageJson = JsonObject()
        // A null alt is stored by Gson as a JSON null altText.
        imageJson.addProperty("altText", alt)
        imageJson.addProperty("transformedSrc", imageUrl)
        variantJson.add("image", imageJson)
        val selectedOptionsJsonArray = JsonArray()

        for (selectedOption in selectedOptions) {
            val selectedOptionJson = JsonObject()
            selectedOptionJson.addProperty("name", selectedOption.name)
            selectedOptionJson.addProperty("value", selectedOption.value)
            selectedOptionsJsonArray.add(selectedOptionJson)
        }

        variantJson.add("selectedOptions", selectedOptionsJsonArray)

        // A null priceV2 leaves the key absent; otherwise the string is passed to
        // TestMoneyV2JsonFactory to build the money object.
        if (priceV2 != null) {
            variantJson.add("priceV2", TestMoneyV2JsonFactory.generateMoneyV2JsonObject(priceV2))
        }

        return variantJson
    }
}
