/*
 * Builds CreateSubscriptionAddressViewModel with the countries parsed from the address module's
 * raw countries resource and a TelephonyDataSource. It sets the view model up with no subscription
 * and records every value of its error event and loading data. A local save helper calls
 * saveAddressClicked with one field changed from a valid default and returns the last error that
 * call raised, or null. The checks run in order on the same view model, so countrySelected changes
 * what later saves are judged against.
 */
package co.belvirex.app.address.modules.subscription.create

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.address.utils.datasources.telephony.TelephonyDataSource
import co.belvirex.app.address.utils.pokos.CountryItem
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.subscriptions.values
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.belvirex.app.address.R as AddressR

/** What the subscription address form asks for: no email, a first and last name, and the fields of the chosen country. */
@RunWith(RobolectricTestRunner::class)
class CreateSubscriptionAddressViewModelTest {

    @Test
    fun asksForTheNameAndTheFieldsOfTheCountry() {
        startWithTheSeedsApp()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Gson parses the raw JSON into CountryItem objects, the list that init takes.
        val countries = Gson().fromJson(context.resources.openRawResource(AddressR.raw.countries).reader(), Array<CountryItem>::class.java).toList()
        val viewModel = CreateSubscriptionAddressViewModel()
        viewModel.init(countries, TelephonyDataSource(context))
        // setup(null) gives the view model no subscription, which the final loading check relies
        // on.
        viewModel.setup(null)
        // values() collects every value emitted from here on, so errors grows with each call.
        val errors = viewModel.errorLiveEvent.values()
        val loading = viewModel.loadingLiveData.values()

        fun save(fullName: String = "Sam Subscriber", street: String = "350 Fifth Avenue", city: String = "New York",
                 zip: String = "10118", state: String = "NY", country: String = "US"): Int? {
            val before = errors.size
            // The first, second, fifth and last arguments are empty on every call; only the named
            // parameters vary.
            viewModel.saveAddressClicked("", "", fullName, street, "", city, zip, state, country, "")
            shadowOf(Looper.getMainLooper()).idle()
            // drop(before) keeps only what this call added, so an earlier error is never returned
            // twice. lastOrNull gives null when nothing was added.
            return errors.drop(before).lastOrNull()
        }

        // The email is not asked for; the name is, with a last name; the first missing field is the one told.
        assertEquals(R.string.empty_full_name_error, save(fullName = " "))
        // A single word, with or without a trailing space, lacks a last name.
        assertEquals(R.string.full_name_error, save(fullName = "Sam"))
        assertEquals(R.string.full_name_error, save(fullName = "Sam "))
        // With both street and city blank, the street's error is the one raised, so the street is
        // checked first.
        assertEquals(R.string.empty_address_error, save(street = "", city = ""))
        assertEquals(R.string.empty_city_error, save(city = ""))
        assertEquals(R.string.empty_zip_error, save(zip = " "))
        assertEquals(R.string.empty_state_error, save(state = ""))

        // A country without provinces does not ask for one; an unknown country is refused.
        viewModel.countrySelected("GB")
        // After GB is chosen, a blank province no longer raises an error, so save returns null.
        assertEquals(null, save(state = "", country = "GB"))
        viewModel.countrySelected("ZZ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.unknown_country_error, errors.lastOrNull())

        // With no subscription to add it to, a valid address is not sent.
        assertEquals(emptyList<Boolean>(), loading.filterNotNull().filter { it })
    }
}
