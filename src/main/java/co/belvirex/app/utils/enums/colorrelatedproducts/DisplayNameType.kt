/*
 * Gson reads each constant from its annotation text, e.g. "productOption" to PRODUCT_OPTION; text
 * matching none of them reads as null.
 */
package co.belvirex.app.utils.enums.colorrelatedproducts

import com.google.gson.annotations.SerializedName

/**
 * What names a colour of the colour option: a product option's value or the product's title.
 */
enum class DisplayNameType {
    @SerializedName("productOption")
    PRODUCT_OPTION,

    @SerializedName("productTitle")
    PRODUCT_TITLE
}
