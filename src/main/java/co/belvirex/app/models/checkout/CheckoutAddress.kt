/*
 * Models a mailing address with Gson JSON names, and every field carries @Expose. It builds
 * one-line and multi-line display texts and converts itself to a Storefront.MailingAddressInput
 * for the Shopify Storefront API. It can also be built from a Storefront customer's first saved
 * address. The country code is taken as stored or, if empty, looked up from the country name
 * through the JVM's locales.
 */
package co.belvirex.app.models.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Input
import java.util.Locale

class CheckoutAddress {

    @Expose
    @SerializedName("address1")
    var street: String = ""

    @Expose
    @SerializedName("address2")
    var unit: String = ""

    @Expose
    @SerializedName("city")
    var city: String? = null

    @Expose
    @SerializedName("country")
    var countryName: String = ""

    @Expose
    @SerializedName("countryCode")
    var countryCode: String = ""

    @Expose
    @SerializedName("customer_id")
    var customerId: Int? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("first_name")
    var firstName: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("last_name")
    var lastName: String? = null

    @Expose
    @SerializedName("phone")
    var phone: String? = null

    @Expose
    @SerializedName("province")
    var state: String? = null

    @Expose
    @SerializedName("zip")
    var zipcode: String? = null

    @Expose
    @SerializedName("company")
    var company: String = ""

    // The address's texts in property form, as the checkout screens read them.
    val fullName: String
        /**
         * JvmName keeps this getter from clashing with getFullName() on the JVM.
         */
        @JvmName("fullNameValue") get() = getFullName()

    val address: String
        @JvmName("addressValue") get() = getAddress()

    val readableAddress: String
        @JvmName("readableAddressValue") get() = getReadableAddress()

    fun getFullName(): String {

        // A missing name part becomes empty and trim drops the joining space, e.g. firstName "Ana"
        // alone gives "Ana", and both null gives "".
        return "${firstName ?: ""} ${lastName ?: ""}".trim()
    }

    fun getAddress(): String {

        // 1. Do we have address?
        var toReturn = if (street.isNotBlank()) {
            "$street, $unit\n"
        } else ""

        toReturn += if (!city.isNullOrBlank()) {
            "$city, "
        } else {
            ""
        }

        toReturn += if (!state.isNullOrBlank()) {
            "$state "
        } else ""

        // The country name and its trailing space are always added, even when blank, and a null
        // zipcode adds nothing. For example, a blank street, city "Lyon", a null state, "France"
        // and "69001" give "Lyon, France 69001".
        toReturn += "$countryName "

        toReturn += "${zipcode ?: ""}"

        return toReturn
    }

    /**
     * This builds the same text as getAddress with the full name and a newline in front; the body
     * is a copy, so any change must be made in both methods.
     */
    fun getReadableAddress(): String {

        // 1. Do we have address?
        var toReturn = if (street.isNotBlank()) {
            "$street, $unit\n"
        } else ""

        toReturn += if (!city.isNullOrBlank()) {
            "$city, "
        } else {
            ""
        }

        toReturn += if (!state.isNullOrBlank()) {
            "$state "
        } else ""

        toReturn += "$countryName "

        toReturn += "${zipcode ?: ""}"

        // 2. Compose the rest of the address
        return "${getFullName()}\n$toReturn"
    }

    fun safeCountryCode(): String {

        // A non-empty stored code wins; only an empty one triggers the locale lookup.
        if (countryCode.length > 0) {
            return countryCode
        } else {
            return getLocaleCountryCode(countryName)
        }
    }

    fun toMailingAddress(): Storefront.MailingAddressInput {
        return Storefront.MailingAddressInput().apply {
            setCity(this@CheckoutAddress.city)
            setCountry(safeCountryCode())
            setFirstName(this@CheckoutAddress.firstName)
            setLastName(this@CheckoutAddress.lastName)
            setPhone(this@CheckoutAddress.phone)
            setProvince(this@CheckoutAddress.state)
            setZip(this@CheckoutAddress.zipcode)
            setAddress1(this@CheckoutAddress.street)
            setAddress2(this@CheckoutAddress.unit)
            // The company input is set to undefined, so company is never sent, even though the
            // field holds a value.
            setCompanyInput(Input.undefined())
        }
    }

    private fun getLocaleCountryCode(countryName: String): String {
        // countryName is compared without case against each ISO code's display name in the default
        // locale, so a name written in another language finds no match. With no match, including
        // an empty name, the result is "US".
        val ccFound = Locale.getISOCountries().find {
            val l = Locale("", it)
            l.displayCountry.equals(countryName, ignoreCase = true)
        }

        return ccFound ?: "US"
    }

    companion object {

        fun from(customer: Storefront.Customer?): CheckoutAddress {

            return CheckoutAddress().apply {

                // Only the first address edge is used; a null customer or one with no addresses
                // gives an address of empty strings.
                val node = customer?.addresses?.edges?.firstOrNull()?.node

                street = node?.address1 ?: ""
                unit = node?.address2 ?: ""
                city = node?.city ?: ""
                countryName = node?.country ?: ""
                countryCode = node?.countryCodeV2?.toString() ?: ""
                state = node?.province ?: ""
                zipcode = node?.zip ?: ""
                // Names and phone take the address's value first, then the customer's, then an
                // empty string.
                firstName = node?.firstName ?: customer?.firstName ?: ""
                lastName = node?.lastName ?: customer?.lastName ?: ""
                phone = node?.phone ?: customer?.phone ?: ""
            }
        }
    }
}
