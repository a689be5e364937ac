/*
 * Gson reads each key below into its constant. A key outside these five reads as null, which
 * AddressField.type allows.
 */
package co.belvirex.app.address.utils.enums

import com.google.gson.annotations.SerializedName

/**
 * The address fields a country may ask for (raw/countries names them by these keys).
 */
enum class ShippingFieldType {
    @SerializedName("address1") FIRST_ADDRESS,
    @SerializedName("address2") SECOND_ADDRESS,
    @SerializedName("city") CITY,
    @SerializedName("zip") ZIP,
    @SerializedName("province") PROVINCE
}
