/*
 * Signs in a subscriber, takes their first subscription and counts their addresses through
 * RechargeRepository. It then opens CreateSubscriptionAddressActivity for that subscription, with
 * one required field left blank at a time. Each save must raise an AlertDialog naming the blank
 * field. The test ends by checking that the activity is still open and that the local address
 * count has not changed. The callbacks fill local vars that awaitValue waits on, so both fetches
 * finish before the form opens.
 */
package co.belvirex.app.address.modules.subscription.create

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.awaitValue
import co.belvirex.app.subscriptions.signInSubscriber
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import co.belvirex.app.address.R as AddressR

/** The new subscription address form refuses an empty required field, saying which. */
@RunWith(RobolectricTestRunner::class)
class CreateSubscriptionAddressActivityTest {

    @Test
    fun showsTheErrorOfAnEmptyRequiredField() {
        signInSubscriber("subscriber@belvirex.test")
        var fetched: List<Subscription>? = null
        // fetched stays null until the callback runs. awaitValue then gives the list, and first()
        // needs at least one subscription.
        RechargeRepository.fetchSubscriptions({ fetched = it }, { throw it })
        val subscription = awaitValue { fetched }.first()
        var before: Int? = null
        // before is the address count that the final assertion compares against.
        RechargeRepository.fetchAddresses({ before = it.size }, { throw it })
        awaitValue { before }

        val intent = Intent(ApplicationProvider.getApplicationContext(), CreateSubscriptionAddressActivity::class.java)
            .putExtra("subscription_id", subscription.id)
        val activity = Robolectric.buildActivity(CreateSubscriptionAddressActivity::class.java, intent).setup().get()
        idle()
        // Every field but the city is filled, so the first save meets a blank city.
        activity.input(R.id.fullNameInput).setText("Sam Subscriber")
        activity.input(R.id.streetInput).setText("350 Fifth Avenue")
        activity.input(R.id.zipCodeInput).setText("10118")
        activity.input(R.id.stateInput).setText("NY")

        val save = activity.findViewById<View>(AddressR.id.saveAddressButton)
        save.performClick()
        idle()
        assertEquals(activity.getString(R.string.empty_city_error), latestMessage())

        activity.input(R.id.cityInput).setText("New York")
        // A single space counts as a blank postcode.
        activity.input(R.id.zipCodeInput).setText(" ")
        save.performClick()
        idle()
        assertEquals(activity.getString(R.string.empty_zip_error), latestMessage())

        // Nothing was saved and the form stays open.
        assertFalse(activity.isFinishing)
        // getLocalAddresses must still hold as many addresses as were fetched, so none was added.
        assertEquals(before, RechargeRepository.getLocalAddresses().size)
    }

    /**
     * idleFor moves the main looper's clock on by two seconds and runs whatever falls due,
     * including delayed work that a plain idle would leave.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun Activity.input(id: Int) = findViewById<EditText>(id)

    private fun latestMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString()
}
