/*
 * Builds Shopify Storefront Product objects for tests from hand-assembled Gson JSON in the
 * connection shape, where each list item sits as a "node" inside an "edges" array.
 * generateProductWithVariants wraps the variant, image and metafield JSON into such edges, adds
 * the optional fields only when they are non-null, then constructs the Product from that JSON and
 * sets options and tags through setters afterwards. Variant JSON comes from
 * generateVariantJsonObject, whose selected options can be built with
 * generateStorefrontSelectedOption. When no variants are passed, defaultVariant supplies one whose
 * id is DEFAULT_VARIANT_ID.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductOption
import com.shopify.buy3.Storefront.SelectedOption

object TestProductJsonFactory {
    /**
     * Id of the variant built by defaultVariant, so tests relying on the default variants list can
     * refer to it.
     */
    const val DEFAULT_VARIANT_ID = "xyz"

    /**
     * With no arguments this yields product "123" titled "Boots", available for sale, with one
     * available variant "xyz" and empty images, metafields, options and tags.
     */
    fun generateProductWithVariants(
        variants: List<JsonObject> = listOf(defaultVariant()),
        productOptions: List<ProductOption> = emptyList(),
        images: List<Pair<String, String>> = emptyList(),
        isAvailableForSale: Boolean = true,
        tags: List<String> = emptyList(),
        productId: String = "123",
        productTitle: String = "Boots",
        descriptionHtml: String? = "Beautiful boots",
        metafieldJsonObjects: List<JsonObject> = emptyList(),
        metafieldJsonObject: JsonObject? = null,
        aliasedMetafieldJsonObject: Pair<String, JsonObject>? = null,
        onlineStoreUrl: String = "https://productUrl.com"
    ): Product {
        val productJson = JsonObject()
        productJson.addProperty("id", productId)
        productJson.addProperty("title", productTitle)
        // A null description leaves the key out entirely instead of writing a JSON null.
        if (descriptionHtml != null) {
            productJson.addProperty("descriptionHtml", descriptionHtml)
        }
        productJson.addProperty("handle", "handle")
        productJson.addProperty("availableForSale", isAvailableForSale)
        productJson.addProperty("onlineStoreUrl", onlineStoreUrl)

        // Each variant becomes {"node": variant} inside "edges"; an empty list still produces
        // "variants": {"edges": []}.
        val variantsConnection = JsonObject()
        val variantEdges = JsonArray()
        for (variant in variants) {
            val edge = JsonObject()
            edge.add("node", variant)
            variantEdges.add(edge)
        }
        variantsConnection.add("edges", variantEdges)
        productJson.add("variants", variantsConnection)

        val imagesConnection = JsonObject()
        val imageEdges = JsonArray()
        // Each pair maps first to transformedSrc and second to altText.
        for (image in images) {
            val imageEdge = JsonObject()
            val imageNode = JsonObject()
            imageNode.addProperty("transformedSrc", image.first)
            imageNode.addProperty("altText", image.second)
            imageEdge.add("node", imageNode)
            imageEdges.add(imageEdge)
        }
        imagesConnection.add("edges", imageEdges)
        productJson.add("images", imagesConnection)

        val metafieldsConnection = JsonObject()
        val metafieldEdges = JsonArray()
        for (metafieldJsonObject in metafieldJsonObjects) {
            val metafieldEdge = JsonObject()
            metafieldEdge.add("node", metafieldJsonObject)
            metafieldEdges.add(metafieldEdge)
        }
        metafieldsConnection.add("edges", metafieldEdges)
        productJson.add("metafields", metafieldsConnection)

        // The single "metafield" key is separate from the "metafields" connection above and is
        // written only when an object is given.
        if (metafieldJsonObject != null) {
            productJson.add("metafield", metafieldJsonObject)
        }

        // The pair's first value is used as the JSON key, so a test can place a metafield under
        // any alias name.
        if (aliasedMetafieldJsonObject != null) {
            productJson.add(aliasedMetafieldJsonObject.first, aliasedMetafieldJsonObject.second)
        }

        // Options and tags are not in the JSON; they are applied with setters on the constructed
        // Product.
        return Product(productJson)
            .setOptions(productOptions)
            .setTags(tags)
    }

    /**
     * Built with setters only, with no backing JSON.
     */
    fun generateStorefrontProductOption(name: String, values: List<String>): ProductOption {
        val option = ProductOption()
        option.setName(name)
        option.setValues(values)

        return option
    }

    /**
     * Built from JSON holding just the name and value keys.
     */
    fun generateStorefrontSelectedOption(name: String, value: String): SelectedOption {
        val selectedOptionJson = JsonObject()
        selectedOptionJson.addProperty("name", name)
        selectedOptionJson.addProperty("value", value)

        return SelectedOption(selectedOptionJson)
    }

    fun generateVariantJsonObject(
        id: String,
        isVariantAvailable: Boolean = true,
        imageUrl: String,
        alt: String? = null,
        selectedOptions: List<SelectedOption> = emptyList(),
        title: String = ""
    ): JsonObject {
        // The image object is always present; a null alt is stored by Gson as a JSON null altText.
        val variantJson = JsonObject()
        variantJson.addProperty("id", id)
        variantJson.addProperty("title", title)
        variantJson.addProperty("availableForSale", isVariantAvailable)

        val imageJson = JsonObject()
        imageJson.addProperty("altText", alt)
        imageJson.addProperty("transformedSrc", imageUrl)
        variantJson.add("image", imageJson)

        val selectedOptionsJsonArray = JsonArray()

        // Copies each SelectedOption into a plain name/value object through its getters, keeping
        // the list order.
        for (selectedOption in selectedOptions) {
            val selectedOptionJson = JsonObject()
            selectedOptionJson.addProperty("name", selectedOption.name)
            selectedOptionJson.addProperty("value", selectedOption.value)
            selectedOptionsJsonArray.add(selectedOptionJson)
        }

        variantJson.add("selectedOptions", selectedOptionsJsonArray)

        return variantJson
    }

    /**
     * Variant with id DEFAULT_VARIANT_ID and one selected option, Title = "Default Title".
     */
    private fun defaultVariant(isVariantAvailable: Boolean = true): JsonObject =
        generateVariantJsonObject(
            id = DEFAULT_VARIANT_ID,
            isVariantAvailable = isVariantAvailable,
            imageUrl = "https://some-product-image-url",
            title = "Default Title",
            selectedOptions = listOf(
                generateStorefrontSelectedOption("Title", "Default Title")
            )
        )
}
