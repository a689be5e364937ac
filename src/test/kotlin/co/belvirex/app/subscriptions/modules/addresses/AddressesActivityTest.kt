/*
 * Walks a subscription's address flow across three activities under Robolectric. The list is
 * opened with a fetched subscription. The intent it starts for the create screen is replayed into
 * CreateSubscriptionAddressActivity, and that screen's result is fed back into the list. Then the
 * intent it starts for the edit screen is replayed into EditSubscriptionAddressActivity. Each
 * screen's save is checked against the data that RechargeRepository stores, and the final fetch
 * shows that the edit replaced the address instead of adding one.
 */
package co.belvirex.app.subscriptions.modules.addresses

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.address.modules.subscription.create.CreateSubscriptionAddressActivity
import co.belvirex.app.address.modules.subscription.edit.EditSubscriptionAddressActivity
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.awaitValue
import co.belvirex.app.subscriptions.signInSubscriber
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import co.belvirex.app.address.R as AddressR
import co.belvirex.app.subscriptions.R as SubscriptionsR

/** A subscription's addresses: one added on the create screen, then edited on the edit screen, both opened from the list. */
@RunWith(RobolectricTestRunner::class)
class AddressesActivityTest {

    @Test
    fun addsAnAddressAndEditsIt() {
        signInSubscriber("mover@belvirex.test")
        var fetched: List<Subscription>? = null
        RechargeRepository.fetchSubscriptions({ fetched = it }, { throw it })
        // The first fetched subscription is passed whole as the "subscription" extra, which
        // AddressesActivity reads.
        val subscription = awaitValue { fetched }.first()
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddressesActivity::class.java).putExtra("subscription", subscription)
        val addresses = Robolectric.buildActivity(AddressesActivity::class.java, intent).setup().get()
        val list = addresses.findViewById<RecyclerView>(SubscriptionsR.id.recyclerView)
        // One row is expected at first: the subscription's own address.
        awaitValue { list.takeIf { it.childCount == 1 } }

        // Added on the create screen, for this subscription's customer.
        addresses.findViewById<View>(SubscriptionsR.id.addNewAddressButton).performClick()
        idle()
        // Robolectric records the started activity instead of launching it, so the intent is read
        // back and its action checked.
        val createIntent = shadowOf(addresses).nextStartedActivityForResult.intent
        assertEquals("co.belvirex.app.action.CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY", createIntent.action)
        // A copy of the recorded intent starts the create screen, so it carries the same action
        // and extras.
        val create = Robolectric.buildActivity(CreateSubscriptionAddressActivity::class.java, Intent(createIntent)).setup().get()
        idle()
        assertEquals(create.getString(R.string.add_new_address), create.findViewById<TextView>(AddressR.id.saveAddressButton).text.toString())
        // The country is left as it is; the saved address is expected to report US.
        create.fill("Sam Mover", "350 Fifth Avenue", "New York", "10118", "NY")
        create.findViewById<View>(AddressR.id.saveAddressButton).performClick()
        awaitValue { create.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val added = RechargeRepository.getLocalAddresses().first { it.street == "350 Fifth Avenue" }
        assertEquals(listOf("Sam", "Mover", "New York", "10118", "NY", "US"),
            listOf(added.firstName, added.lastName, added.city, added.zipcode, added.state, added.countryCode))

        // Back on the list: the new address is there; chosen, it can be edited.
        shadowOf(addresses).receiveResult(createIntent, Activity.RESULT_OK, null)
        awaitValue { list.takeIf { it.childCount == 2 } }
        // The new row is found by its label rather than by position, so the test does not depend
        // on row order.
        val row = (0 until 2).map { list.getChildAt(it) }.first { it.text(SubscriptionsR.id.addressLabel).contains("350 Fifth Avenue") }
        // The row is selected first, and then its edit button is clicked.
        row.performClick()
        idle()
        row.findViewById<View>(SubscriptionsR.id.editAddressButton).performClick()
        val editIntent = shadowOf(addresses).nextStartedActivityForResult.intent
        assertEquals("co.belvirex.app.action.EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY", editIntent.action)
        // The address id travels as an int extra, and the -1 default makes a missing extra fail
        // the check.
        assertEquals(added.id, editIntent.getIntExtra("address_id", -1))

        // The edit screen shows it, and saves the change.
        val edit = Robolectric.buildActivity(EditSubscriptionAddressActivity::class.java, editIntent).setup().get()
        idle()
        assertEquals(listOf("Sam Mover", "350 Fifth Avenue", "New York", "10118", "NY", "US"),
            listOf(R.id.fullNameInput, R.id.streetInput, R.id.cityInput, R.id.zipCodeInput, R.id.stateInput, R.id.countryInput).map { edit.input(it).text.toString() })
        assertEquals(edit.getString(R.string.update_address), edit.findViewById<TextView>(AddressR.id.saveAddressButton).text.toString())
        edit.input(R.id.streetInput).setText("20 W 34th Street")
        edit.findViewById<View>(AddressR.id.saveAddressButton).performClick()
        awaitValue { edit.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        var stored: List<CheckoutAddress>? = null
        RechargeRepository.fetchAddresses({ stored = it }, { throw it })
        assertEquals("20 W 34th Street", awaitValue { stored }.first { it.id == added.id }.street)
        // After the edit there are still exactly two addresses, so the save updated the address
        // instead of creating one.
        assertEquals(2, stored!!.size)
    }

    /**
     * Drains the main looper and moves its clock two seconds ahead, so delayed UI work runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun Activity.input(id: Int) = findViewById<EditText>(id)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Fills every field of an address form except the country.
     */
    private fun Activity.fill(fullName: String, street: String, city: String, zip: String, state: String) {
        input(R.id.fullNameInput).setText(fullName)
        input(R.id.streetInput).setText(street)
        input(R.id.cityInput).setText(city)
        input(R.id.zipCodeInput).setText(zip)
        input(R.id.stateInput).setText(state)
    }
}
