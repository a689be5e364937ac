/*
 * Gson reads a country's field list into these classes. Every key may be missing, leaving null,
 * except an option's label, which defaults to empty text.
 */
package co.belvirex.app.address.utils.pokos

import co.belvirex.app.address.utils.enums.ShippingFieldType
import com.google.gson.annotations.SerializedName

/**
 * One field of a country's address form: its type, its label and, for a province, the options
 * to pick from.
 */
class AddressField(
    @SerializedName("type") val type: ShippingFieldType? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("options") val options: List<FieldOption>? = null
)

class FieldOption(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String = ""
)
