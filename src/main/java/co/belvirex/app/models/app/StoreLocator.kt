/*
 * Maps one store from Gson JSON by its serialized names, and derives display text, map and
 * distance positions, and a checkout address from it. The text getters drop null and blank parts:
 * city "Austin", state "TX" and zip "78701" give "Austin, TX 78701". With no city this becomes "TX
 * 78701", and with none of the three it is empty, so readableAddress leaves that line out. Every
 * derived value is rebuilt on each read, so a change to any var shows in the next read.
 */
package co.belvirex.app.models.app

import android.location.Location
import co.belvirex.app.models.checkout.CheckoutAddress
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A physical store of the merchant, listed in the settings' store locator configs ("locations").
 * Two stores are equal when all their fields are, so a favorite kept in the preferences matches
 * the same store of the configuration.
 */
data class StoreLocator(

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("address1")
    var line1: String? = null,

    @Expose
    @SerializedName("address2")
    var line2: String? = null,

    @Expose
    @SerializedName("city")
    var city: String? = null,

    @Expose
    @SerializedName("province")
    var state: String? = null,

    @Expose
    @SerializedName("zip")
    var zip: String? = null,

    @Expose
    @SerializedName("country")
    var country: String? = null,

    @Expose
    @SerializedName("countryCode")
    var countryCode: String? = null,

    @Expose
    @SerializedName("phone")
    var phoneNumber: String? = null,

    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null,

    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null,

    @Expose
    @SerializedName("supportInStorePickup")
    var supportInStorePickup: Boolean? = null,

    @Expose
    @SerializedName("temporarilyClosed")
    var temporarilyClosed: Boolean? = null,

    @Expose
    @SerializedName("storeHoursURL")
    var storeHoursURL: String? = null
) {

    /** "City, State Zip", leaving out the parts that are missing. */
    val cityStateZip: String
        get() = listOfNotNull(
            city?.takeIf { it.isNotBlank() },
            listOfNotNull(state, zip).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotBlank() }
        ).joinToString(", ")

    /** The address lines that are not blank, one per line. */
    val readableAddress: String
        get() = listOfNotNull(line1, line2, cityStateZip).filter { it.isNotBlank() }.joinToString("\n")

    /** Where the store is, for distances; (0, 0) when the configuration gives no coordinates. */
    val location: Location
        get() = Location("").also {
            // Each missing coordinate becomes 0.0 on its own, so a store with only a latitude gets
            // longitude 0.0, and distances are measured to that point.
            it.latitude = latitude ?: 0.0
            it.longitude = longitude ?: 0.0
        }

    /** Where the store's marker goes on the map; null when the configuration gives no coordinates. */
    val position: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude!!, longitude!!) else null

    /** The store's address as a checkout shipping address (a new one on every read). */
    val asCheckoutAddress: CheckoutAddress
        get() = CheckoutAddress().also {
            // The non-null text fields get empty strings for missing values, while city, state,
            // zipcode and phone pass their nulls through.
            it.street = line1 ?: ""
            it.unit = line2 ?: ""
            it.city = city
            it.state = state
            it.zipcode = zip
            it.countryName = country ?: ""
            it.countryCode = countryCode ?: ""
            it.phone = phoneNumber
            // The store name goes in as the company, so the address names the store.
            it.company = name ?: ""
        }
}
