/*
 * Drives CheckoutActivity through its steps on a checkout built by CheckoutTestSupport: picking a
 * rate in a dialog, adding an address, a note and a card, and choosing a pickup store. A last test
 * covers the view model's rate and submit rules. Each step taps the screen and catches the
 * activity started for a result, running that screen itself when the step needs it. It then hands
 * RESULT_OK back to the checkout screen and waits for the repository and the texts to change.
 * Answers come on other threads, so every check is a waitUntil.
 */
package co.belvirex.app.checkout.modules.checkout

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import co.belvirex.app.R
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.aSecondLater
import co.belvirex.app.checkout.CheckoutTestSupport.newCheckout
import co.belvirex.app.checkout.CheckoutTestSupport.readyToPay
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.sydney
import co.belvirex.app.checkout.CheckoutTestSupport.tap
import co.belvirex.app.checkout.CheckoutTestSupport.texts
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.checkout.modules.creditcard.CreditCardActivity
import co.belvirex.app.checkout.modules.notes.NotesActivity
import co.belvirex.app.storeLocator.modules.StoreLocatorActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.belvirex.app.checkout.R as CheckoutR

/** The checkout screen's steps: the shipping rate, the note, the card and a pickup store. */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {

    /**
     * The activity needs a paymentType extra, and setup() takes it to resumed. The wait lasts
     * until loading is explicitly false, so a null value before the first load still counts as
     * loading.
     */
    private fun checkoutScreen(): CheckoutActivity {
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java,
            Intent().putExtra("paymentType", PaymentType.CREDIT_CARD)).setup().get()
        waitUntil { activity.viewModel().loadingLiveData.value == false }
        return activity
    }

    /**
     * ViewModelProvider on the activity returns the instance that the activity itself holds, so
     * the test reads the screen's own LiveData.
     */
    private fun CheckoutActivity.viewModel() = androidx.lifecycle.ViewModelProvider(this)[CheckoutViewModel::class.java]

    @Test
    fun picksAShippingRate() {
        startWithCart()
        readyToPay()
        val activity = checkoutScreen()
        tap(activity, "Standard Shipping")
        // Tapping the current rate opens a list dialog; position 1 is the second rate, which must
        // end as the express line.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        waitUntil { CheckoutRepository.checkout?.shippingLine?.handle == "au-express" && texts(activity).contains("Express Shipping") }
    }

    @Test
    fun aGuestsAddressGetsTheFirstRate() {
        startWithCart()
        newCheckout()
        val activity = checkoutScreen()
        tap(activity, "Add address")
        // The address screen is never run: the address is set through the repository, and
        // RESULT_OK is delivered to the checkout screen as if that screen had saved it.
        val started = shadowOf(activity).nextStartedActivityForResult
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney(), { done(it) }, { done(it) }) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { texts(activity).contains("Standard Shipping") }
    }

    @Test
    fun addsANote() {
        startWithCart()
        readyToPay()
        val activity = checkoutScreen()
        tap(activity, BelvirexConfiguration.themeOptions?.checkoutNotesMessage!!)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NotesActivity::class.java.name, started.intent.component?.className)

        // A copy of the started intent, so the notes screen gets the extras that the checkout
        // screen put in it.
        val notes = Robolectric.buildActivity(NotesActivity::class.java, Intent(started.intent)).setup().get()
        waitUntil { texts(notes).contains("Add a note to your order") }
        notes.findViewById<EditText>(CheckoutR.id.notesEditText).setText("Leave it at the door")
        notes.findViewById<View>(CheckoutR.id.continueButton).performClick()
        waitUntil { notes.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(notes).resultCode)
        // The note is already in the repository when the notes screen finishes, before the
        // checkout screen gets its result.
        assertEquals("Leave it at the door", CheckoutRepository.checkout?.note)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { texts(activity).contains("Note: Leave it at the door") }
    }

    @Test
    fun entersACard() {
        startWithCart()
        newCheckout()
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney(), { done(it) }, { done(it) }) }
        val activity = checkoutScreen()
        tap(activity, activity.getString(R.string.add_payment))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreditCardActivity::class.java.name, started.intent.component?.className)

        val card = Robolectric.buildActivity(CreditCardActivity::class.java, Intent(started.intent)).setup().get()
        // This number differs from the accepted one only in its last digit, and the card screen
        // answers it with the invalid-card dialog instead of finishing.
        card.findViewById<EditText>(CheckoutR.id.cardNumberEditText).setText("4242 4242 4242 4241")
        card.findViewById<EditText>(CheckoutR.id.expiryEditText).setText("12/30")
        card.findViewById<EditText>(CheckoutR.id.securityCodeEditText).setText("123")
        card.findViewById<View>(CheckoutR.id.continueButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(card.getString(R.string.invalid_card_error),
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString())

        card.findViewById<EditText>(CheckoutR.id.cardNumberEditText).setText("4242 4242 4242 4242")
        // The screen ignores a second tap that comes within a second of the first, so the clock is
        // moved on before continue is tapped again.
        aSecondLater()
        card.findViewById<View>(CheckoutR.id.continueButton).performClick()
        waitUntil { card.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(card).resultCode)
        // Only the last four digits are kept for checking, and the checkout screen shows them
        // after the bullets.
        assertEquals("4242", CheckoutRepository.creditCard?.lastFourDigits)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { texts(activity).contains("•••• 4242") }
    }

    /** From checkout, a store chosen in the store locator (for pickup) becomes the checkout's store and its shipping address. */
    @Test
    fun choosesAPickupStore() {
        startWithCart()
        readyToPay()
        val activity = checkoutScreen()
        // Called directly instead of through a tap; it starts the store locator for a result.
        activity.selectedStoreClicked()
        val started = shadowOf(activity).nextStartedActivityForResult
        val locator = Robolectric.buildActivity(StoreLocatorActivity::class.java, Intent(started.intent)).setup().get()
        // The first configured store whose supportInStorePickup is true; a null flag counts as no
        // pickup.
        val store = BelvirexConfiguration.app!!.storeLocations!!.first { it.supportInStorePickup == true }
        waitUntil { texts(locator).contains(store.name) }
        tap(locator, store.name!!)
        waitUntil { locator.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(locator).resultCode)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { texts(activity).contains(store.name) }
        // With a pickup store the shipping-address label is gone, and the store's city becomes the
        // checkout's shipping city.
        assertTrue(texts(activity).toString(), !texts(activity).contains(activity.getString(R.string.shipping_address)))
        assertEquals(store.city, CheckoutRepository.checkout?.shippingAddress?.city)
        // StoreLocatorRepository keeps the selected store past this test, so it is reset for the
        // tests that follow.
        StoreLocatorRepository.selectedStore = null
    }

    /**
     * The rate and submit rules: a checkout without a shipping line gets its first rate, a chosen
     * rate is kept; submit is enabled only once the checkout is ready with a card.
     */
    @Test
    fun rateChoiceAndSubmitRules() {
        startWithCart()
        newCheckout()
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney(), { done(it) }, { done(it) }) }
        awaitMain<Any> { done -> CheckoutRepository.updateEmail("ana@example.com", { done(Unit) }, { done(it) }) }
        // The view models are built by hand, without a screen; observeForever keeps an active
        // observer on submitCheckoutEnabledLiveData without a lifecycle owner.
        val first = CheckoutViewModel()
        first.submitCheckoutEnabledLiveData.observeForever { }
        first.setup(PaymentType.CREDIT_CARD)
        waitUntil { first.loadingLiveData.value == false && CheckoutRepository.checkout?.shippingLine != null }
        // With no shipping line, setup picks the first rate; submit stays off because no card has
        // been set yet.
        assertEquals("au-standard", CheckoutRepository.checkout?.shippingLine?.handle)
        assertEquals(false, first.submitCheckoutEnabledLiveData.value)

        val express = CheckoutRepository.checkout!!.shippingRates.first { it.handle == "au-express" }
        awaitMain<Any> { done -> CheckoutRepository.updateShipping(express, { done(Unit) }, { done(it) }) }
        // Express is chosen and a card is stored before the second view model starts, so its setup
        // must keep express instead of resetting to the first rate, and it must enable submit.
        CheckoutRepository.updateCreditCard(co.belvirex.app.utils.pokos.CreditCard(12, 2030, "123", "4242424242424242"))
        val second = CheckoutViewModel()
        second.submitCheckoutEnabledLiveData.observeForever { }
        second.setup(PaymentType.CREDIT_CARD)
        waitUntil { second.loadingLiveData.value == false && second.submitCheckoutEnabledLiveData.value == true }
        assertEquals("au-express", CheckoutRepository.checkout?.shippingLine?.handle)
    }
}
