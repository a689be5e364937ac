/*
 * Builds a Storefront.Checkout for tests from a Gson JsonObject. generateCheckout writes a fixed
 * set of scalar fields, then adds each nested object only when its argument is non-null, so an
 * omitted argument leaves its key absent. The private helpers wrap a single object into the shape
 * its key takes. Gift cards and shipping discount allocations become plain arrays, shipping rates
 * go into an object holding a shippingRates array, and line items become an edges array of node
 * wrappers.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront

object TestCheckoutJsonFactory {

    fun generateCheckout(
        id: String,
        giftCardJsonObject: JsonObject? = null,
        shippingRateJsonObject: JsonObject? = null,
        lineItemJsonObject: JsonObject? = null,
        orderJsonObject: JsonObject? = null,
        paymentDueV2JsonObject: JsonObject? = null,
        shippingAddressJsonObject: JsonObject? = null,
        shippingDiscountAllocationJsonObject: JsonObject? = null,
        shippingLineJsonObject: JsonObject? = null,
        subtotalPriceV2JsonObject: JsonObject? = null,
        totalPriceV2JsonObject: JsonObject? = null,
        totalTaxV2JsonObject: JsonObject? = null,
    ): Storefront.Checkout {
        val checkoutJsonObject = JsonObject()
        // Only id varies per call. Every other scalar below is the same for every checkout, and
        // all the boolean flags are true.
        checkoutJsonObject.addProperty("id", id)
        checkoutJsonObject.addProperty("currencyCode", "USD")
        checkoutJsonObject.addProperty("email", "test@example.com")
        checkoutJsonObject.addProperty("note", "notes test")
        checkoutJsonObject.addProperty("ready", true)
        checkoutJsonObject.addProperty("requiresShipping", true)
        checkoutJsonObject.addProperty("taxExempt", true)
        checkoutJsonObject.addProperty("taxesIncluded", true)
        checkoutJsonObject.addProperty("webUrl", "https://www.google.com.br/")

        // run passes the argument as this, so the block and its key are skipped when the argument
        // is null. Each list-shaped field gets exactly one element.
        giftCardJsonObject?.run {
            checkoutJsonObject.addAppliedGiftCards(this)
        }
        shippingRateJsonObject?.run {
            checkoutJsonObject.addAvailableShippingRates(this)
        }
        lineItemJsonObject?.run {
            checkoutJsonObject.addLineItems(this)
        }
        // These nested objects are stored directly under their key, without any wrapping.
        orderJsonObject?.run {
            checkoutJsonObject.add("order", this)
        }
        paymentDueV2JsonObject?.run {
            checkoutJsonObject.add("paymentDueV2", this)
        }
        shippingAddressJsonObject?.run {
            checkoutJsonObject.add("shippingAddress", this)
        }
        shippingDiscountAllocationJsonObject?.run {
            checkoutJsonObject.addShippingDiscountAllocations(this)
        }
        shippingLineJsonObject?.run {
            checkoutJsonObject.add("shippingLine", this)
        }
        subtotalPriceV2JsonObject?.run {
            checkoutJsonObject.add("subtotalPriceV2", this)
        }
        totalPriceV2JsonObject?.run {
            checkoutJsonObject.add("totalPriceV2", this)
        }
        totalTaxV2JsonObject?.run {
            checkoutJsonObject.add("totalTaxV2", this)
        }

        // The assembled tree is passed to the Storefront.Checkout constructor to produce the
        // returned model.
        return Storefront.Checkout(checkoutJsonObject)
    }

    private fun JsonObject.addAppliedGiftCards(giftCardJsonObject: JsonObject) {
        val appliedGiftCardEdgeJsonArray = JsonArray()
        appliedGiftCardEdgeJsonArray.add(giftCardJsonObject)
        add("appliedGiftCards", appliedGiftCardEdgeJsonArray)
    }

    /**
     * Produces availableShippingRates: { shippingRates: [rate] }, holding one rate.
     */
    private fun JsonObject.addAvailableShippingRates(shippingRateJsonObject: JsonObject) {
        val availableShippingRatesObject = JsonObject()
        val shippingRateJsonArray = JsonArray()
        shippingRateJsonArray.add(shippingRateJsonObject)
        availableShippingRatesObject.add("shippingRates", shippingRateJsonArray)

        add("availableShippingRates", availableShippingRatesObject)
    }

    /**
     * Produces lineItems: { edges: [ { node: lineItem } ] }, the connection shape, holding a
     * single edge.
     */
    private fun JsonObject.addLineItems(lineItemJsonObject: JsonObject) {
        val lineItemsObject = JsonObject()
        val edgesJsonArray = JsonArray()
        val edgeObject = JsonObject()
        edgeObject.add("node", lineItemJsonObject)
        edgesJsonArray.add(edgeObject)
        lineItemsObject.add("edges", edgesJsonArray)

        add("lineItems", lineItemsObject)
    }

    private fun JsonObject.addShippingDiscountAllocations(discountAllocationJsonObject: JsonObject) {
        val shippingDiscountAllocationJsonArray = JsonArray()
        shippingDiscountAllocationJsonArray.add(discountAllocationJsonObject)

        add("shippingDiscountAllocations", shippingDiscountAllocationJsonArray)
    }
}
