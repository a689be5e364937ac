/*
 * Gson reads a constant from its annotation, while rawValue is the search field; they differ for
 * PRODUCT_TYPE, read as "productType" but searched as "product_type".
 */
package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * The Storefront search field a colour search is limited to (its rawValue, e.g. "tag:").
 */
enum class SearchFilterParam(val rawValue: String?) {
    @SerializedName("tag")
    TAG("tag"),

    @SerializedName("sku")
    SKU("sku"),

    @SerializedName("title")
    TITLE("title"),

    @SerializedName("productType")
    PRODUCT_TYPE("product_type")
}
