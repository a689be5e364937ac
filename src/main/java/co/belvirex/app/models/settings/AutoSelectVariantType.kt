/*
 * Gson reads each value by the camel-case JSON name its SerializedName gives. An unknown name
 * reads as null, not as any of these values.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.SerializedName

/**
 * When the product page chooses a variant by itself: never, when it opens, or also when the
 * gallery shows another variant's picture.
 */
enum class AutoSelectVariantType {
    @SerializedName("noChange")
    NO_CHANGE,

    @SerializedName("pdpOpen")
    PDP_OPEN,

    @SerializedName("galleryChange")
    GALLERY_CHANGE
}
