// Stand-in for the phone's geocoder (android.location.Geocoder, Google's geocoding on a phone), written for this project.
package co.belvirex.app

import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonParser
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

/**
 * The phone's geocoder, which Robolectric leaves without an answer: a place name is looked up on
 * the geocoding stand-in (`<belvirex.services.url>/google-places/geocode/json`), and each address
 * it finds with coordinates is answered with them. Registered with @Config(shadows) in the start
 * command.
 */
@Implements(Geocoder::class)
class GeocoderStandIn {

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> {
        // The property must hold the services base URL, which main sets; the place name is
        // URL-encoded as UTF-8, so a space becomes +.
        val url = "${System.getProperty("belvirex.services.url")}/google-places/geocode/json?key=phone&address=${URLEncoder.encode(locationName, "UTF-8")}"
        // readText blocks on the request; a body that is not a JSON object, or one without a
        // results array, throws.
        val results = JsonParser.parseString(URL(url).readText()).asJsonObject.getAsJsonArray("results")
        // Results without geometry.location are dropped before take, so maxResults counts only
        // usable results, e.g. a maxResults of 1 returns the first result that has coordinates.
        return results.mapNotNull { it.asJsonObject.getAsJsonObject("geometry")?.getAsJsonObject("location") }.take(maxResults).map { location ->
            Address(Locale.CANADA).apply {
                latitude = location.get("lat").asDouble
                longitude = location.get("lng").asDouble
            }
        }
    }
}
