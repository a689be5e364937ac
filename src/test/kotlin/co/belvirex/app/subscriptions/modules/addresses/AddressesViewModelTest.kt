/*
 * Drives AddressesViewModel against RechargeRepository. It observes addressItemsLiveData,
 * showSaveLiveData and showSubscriptionUpdatedLiveEvent through values(), registered before each
 * action so that no emission is missed. Addresses are created and edited straight through the
 * repository. onActivityResult is then called to make the view model reload, as it would when the
 * create screen returns. Finally an address is chosen and saved, and the subscription is refetched
 * to check it.
 */
package co.belvirex.app.subscriptions.modules.addresses

import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.models.recharge.Subscription
import co.belvirex.app.awaitValue
import co.belvirex.app.subscriptions.signInSubscriber
import co.belvirex.app.subscriptions.values
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** A subscription's addresses on the Recharge stand-in: one added, edited, refused without a city, and chosen for the subscription. */
@RunWith(RobolectricTestRunner::class)
class AddressesViewModelTest {

    /**
     * Fetches the signed-in customer's subscriptions and waits for the answer; a failure is
     * thrown.
     */
    private fun subscriptions(): List<Subscription> {
        var answer: List<Subscription>? = null
        RechargeRepository.fetchSubscriptions({ answer = it }, { throw it })
        return awaitValue { answer }
    }

    /**
     * Builds a complete address in which only the city varies, so an empty city is the only fault
     * in the refused one.
     */
    private fun address(city: String) = CheckoutAddress().apply {
        firstName = "Sam"; lastName = "Subscriber"; street = "1 Front St W"; this.city = city
        state = "ON"; zipcode = "M5J 2X6"; countryName = "Canada"; countryCode = "CA"
    }

    @Test
    fun addsEditsAndChoosesAnAddress() {
        signInSubscriber("mover@belvirex.test")
        val subscription = subscriptions().first()
        val viewModel = AddressesViewModel()
        val items = viewModel.addressItemsLiveData.values()
        viewModel.setup(subscription)
        // Before any change there is one item, the subscription's own address, and it is selected.
        assertEquals(listOf(true), awaitValue { items.lastOrNull() }.map { it.isSelected })

        // Added: it comes first, the subscription's own address still the chosen one.
        var newId: Int? = null
        RechargeRepository.createAddress(subscription.id!!, address("Toronto"), { newId = it }, { throw it })
        awaitValue { newId }
        // Reloads the items just as the return from the create screen would.
        viewModel.onActivityResult()
        awaitValue { items.last()?.takeIf { it.size == 2 } }.let {
            // The new address comes first and the subscription's own address second, and the
            // selection stays on the subscription's own.
            assertEquals(listOf(newId, subscription.addressId), it.map { item -> item.address.id })
            assertEquals(listOf(false, true), it.map { item -> item.isSelected })
        }

        // Edited.
        var edited: CheckoutAddress? = null
        RechargeRepository.updateAddress(address("Mississauga").apply { id = newId }, { edited = it }, { throw it })
        assertEquals("Mississauga", awaitValue { edited }.city)
        // The repository's local lookup already reflects the edit.
        assertEquals("Mississauga", RechargeRepository.getAddress(newId!!)?.city)

        // An address without a city is refused.
        var refused: Throwable? = null
        // The success callback throws, so an address without a city that gets created fails the
        // test.
        RechargeRepository.createAddress(subscription.id!!, address(""), { throw AssertionError("created") }, { refused = it })
        // The refusal arrives as an HttpException with code 422.
        assertEquals(422, (awaitValue { refused } as HttpException).code())

        // Chosen and saved as the subscription's address.
        val saves = viewModel.showSaveLiveData.values()
        val updated = viewModel.showSubscriptionUpdatedLiveEvent.values()
        viewModel.addressSelected(RechargeRepository.getAddress(newId!!)!!)
        // Choosing a different address than the subscription's own shows the save action.
        assertEquals(true, awaitValue { saves.lastOrNull() })
        viewModel.saveClicked()
        awaitValue { updated.takeIf { it.isNotEmpty() } }
        assertEquals(newId, subscriptions().first { it.id == subscription.id }.addressId)
        // Both the subscription and its queued charge now point at the new address.
        assertTrue(subscriptions().first { it.id == subscription.id }.queuedCharge?.addressId == newId)
    }
}
