/*
 * Returns a new mailing address JSON object filled with fixed sample values for name, street
 * lines, city, province, country, country code, zip and phone. It takes no parameters, so every
 * call yields identical content. Each call builds a fresh object, so mutating one result does not
 * affect another.
 */
package co.belvirex.app.testfactories

import com.google.gson.JsonObject

object TestMailingAddressJsonFactory {

    fun generateMailingAddressJsonObject(): JsonObject {
        val mailingAddressJsonObject = JsonObject()
        mailingAddressJsonObject.addProperty("firstName", "Alex")
        mailingAddressJsonObject.addProperty("lastName", "Sample")
        mailingAddressJsonObject.addProperty("address1", "my street")
        mailingAddressJsonObject.addProperty("address2", "B")
        mailingAddressJsonObject.addProperty("city", "Florianópolis")
        mailingAddressJsonObject.addProperty("province", "SC")
        mailingAddressJsonObject.addProperty("countryCode", "BR")
        mailingAddressJsonObject.addProperty("country", "Brazil")
        mailingAddressJsonObject.addProperty("zip", "88062-000")
        mailingAddressJsonObject.addProperty("phone", "+5500000000000")

        return mailingAddressJsonObject
    }
}
