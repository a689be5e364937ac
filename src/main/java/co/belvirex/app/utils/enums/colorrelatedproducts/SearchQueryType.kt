/*
 * Gson reads each constant from its annotation text, e.g. "variantSku" to VARIANT_SKU, so changing
 * an annotation changes the JSON a constant is read from.
 */
package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * What a product's other colours are searched by.
 */
enum class SearchQueryType {
    @SerializedName("productTags")
    PRODUCT_TAGS,

    @SerializedName("variantSku")
    VARIANT_SKU,

    @SerializedName("productHandle")
    PRODUCT_HANDLE,

    @SerializedName("productTitle")
    PRODUCT_TITLE
}
