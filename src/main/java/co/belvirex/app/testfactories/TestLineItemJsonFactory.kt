/*
 * Builds checkout line item test data. generateLineItemJsonObject assembles the JSON, and
 * generateLineItem wraps that same JSON in a Storefront.CheckoutLineItem. The variant, title and
 * quantity keys appear only when their arguments are non-null.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront

object TestLineItemJsonFactory {

    fun generateLineItem(
        variantJsonObject: JsonObject? = null,
        title: String? = null,
        quantity: Int? = null,
        discountAllocationsJsonObject: List<JsonObject> = emptyList(),
    ): Storefront.CheckoutLineItem =
        Storefront.CheckoutLineItem(
            generateLineItemJsonObject(
                variantJsonObject,
                title,
                quantity,
                discountAllocationsJsonObject
            )
        )

    fun generateLineItemJsonObject(
        variantJsonObject: JsonObject? = null,
        title: String? = null,
        quantity: Int? = null,
        discountAllocationsJsonObject: List<JsonObject> = emptyList(),
    ): JsonObject {
        val lineItemJsonObject = JsonObject()
        variantJsonObject?.run {
            lineItemJsonObject.add("variant", this)
        }
        title?.run {
            lineItemJsonObject.addProperty("title", this)
        }
        quantity?.run {
            lineItemJsonObject.addProperty("quantity", this)
        }
        // discountAllocations is always written, as an empty array when the list is empty. With
        // two allocation objects passed in, the array has two entries in the same order.
        val discountAllocationsJsonArray = JsonArray()
        discountAllocationsJsonObject.forEach {
            discountAllocationsJsonArray.add(it)
        }
        lineItemJsonObject.add("discountAllocations", discountAllocationsJsonArray)

        return lineItemJsonObject
    }
}
