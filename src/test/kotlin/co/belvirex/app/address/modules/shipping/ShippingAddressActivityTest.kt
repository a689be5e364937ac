/*
 * Opens ShippingAddressActivity on a fresh checkout of a seeded cart and drives its form. The
 * first test picks a street suggestion that fills the other fields, chooses a province from
 * ProvincesDialogFragment, saves, and reads the stored checkout back. Two more tests press save on
 * incomplete forms and read the AlertDialog each press raises. They check the email first, then
 * the full name, then street, city, postcode and province in that order. The saved address lands
 * on the checkout newCheckout made, so that call comes before the activity is built.
 */
package co.belvirex.app.address.modules.shipping

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.address.modules.provinces.ProvincesDialogFragment
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.aSecondLater
import co.belvirex.app.checkout.CheckoutTestSupport.idle
import co.belvirex.app.checkout.CheckoutTestSupport.newCheckout
import co.belvirex.app.checkout.CheckoutTestSupport.startWithCart
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.belvirex.app.address.R as AddressR

/** The shipping address form: suggestions from Google Places, the province picked from its list, errors for missing or bad fields. */
@RunWith(RobolectricTestRunner::class)
class ShippingAddressActivityTest {

    @Test
    fun entersAnAddressFromASuggestionAndAProvince() {
        startWithCart()
        // created.id is kept so the checkout can be fetched back once the form is saved.
        val created = newCheckout()
        val activity = Robolectric.buildActivity(ShippingAddressActivity::class.java).setup().get()
        idle()
        activity.input(R.id.emailInput).setText("ana@example.com")
        activity.input(R.id.fullNameInput).setText("Ana Ruiz")

        val street = activity.findViewById<AutoCompleteTextView>(R.id.streetInput)
        street.setText("George Street")
        // Typing in the street field fills its adapter with suggestions, and the wait ends once
        // there is at least one.
        waitUntil { street.adapter.count > 0 }
        assertEquals("12 George Street, Sydney NSW 2000, Australia", street.adapter.getItem(0).toString())
        // Calling the listener with position 0 picks the first suggestion as a tap would; parent
        // and view are passed as null.
        street.onItemClickListener.onItemClick(null, null, 0, 0)
        // The picked suggestion is geocoded: its street, city, province, postcode and country fill the form.
        waitUntil { activity.input(R.id.countryInput).text.toString() == "AU" }
        // The country is waited for first, and the other four fields are checked after it.
        assertEquals(listOf("12 George Street", "Sydney", "New South Wales", "2000"),
            listOf(R.id.streetInput, R.id.cityInput, R.id.stateInput, R.id.zipCodeInput).map { activity.input(it).text.toString() })

        // Tapping the province field opens ProvincesDialogFragment, which is found by its TAG. The
        // province chosen there replaces New South Wales from the suggestion.
        activity.findViewById<View>(AddressR.id.stateShippingField).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ProvincesDialogFragment.TAG) as ProvincesDialogFragment
        val provinces = dialog.requireView().findViewById<RecyclerView>(AddressR.id.provincesRecyclerView)
        // A RecyclerView makes view holders only once it is laid out. The list is therefore
        // measured and laid out by hand at 1080 by 4000 pixels, tall enough for all 8 rows to be
        // bound.
        provinces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        provinces.layout(0, 0, 1080, 4000)
        assertEquals(8, provinces.adapter?.itemCount)
        // Position 6, the seventh of the 8 rows, is Victoria, as the next assertion shows.
        provinces.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        idle()
        assertEquals("Victoria", activity.input(R.id.stateInput).text.toString())

        activity.findViewById<View>(AddressR.id.saveAddressButton).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Both callbacks end the wait, and an error result fails the cast to Checkout.
        val stored = awaitMain<Any> { done -> CheckoutRepository.fetchCheckout(created.id, { done(it) }, { done(it) }) } as Checkout
        val address = stored.shippingAddress!!
        // The stored state is Victoria, not the geocoded New South Wales, so the province picked
        // later wins. The email is stored on the checkout rather than on the address.
        assertEquals(listOf("12 George Street", "Sydney", "Victoria", "2000", "AU", "ana@example.com"),
            listOf(address.street, address.city, address.state, address.zipcode, address.countryCode, stored.email))
    }

    @Test
    fun showsTheMissingOrInvalidField() {
        startWithCart()
        newCheckout()
        val activity = Robolectric.buildActivity(ShippingAddressActivity::class.java).setup().get()
        idle()
        val save = activity.findViewById<View>(AddressR.id.saveAddressButton)
        // Both fields are emptied, so the first save meets an empty email ahead of the missing
        // name.
        activity.input(R.id.emailInput).setText("")
        activity.input(R.id.fullNameInput).setText("")

        save.performClick()
        idle()
        assertEquals(activity.getString(R.string.empty_email_error), (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).message())

        activity.input(R.id.emailInput).setText("ana@")
        // aSecondLater comes before each save after the first one.
        aSecondLater()
        save.performClick()
        idle()
        assertEquals(activity.getString(R.string.invalid_email_error), (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).message())

        activity.input(R.id.emailInput).setText("ana@example.com")
        // A single word is refused as a full name, so Ana alone raises full_name_error.
        activity.input(R.id.fullNameInput).setText("Ana")
        aSecondLater()
        save.performClick()
        idle()
        assertEquals(activity.getString(R.string.full_name_error), (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).message())
    }

    /** The address's own fields are checked in the form's order: street, city, postcode, then province, each error until it is filled. */
    @Test
    fun reportsTheEmptyAddressFieldsInOrder() {
        startWithCart()
        newCheckout()
        val activity = Robolectric.buildActivity(ShippingAddressActivity::class.java).setup().get()
        idle()
        activity.input(R.id.emailInput).setText("ana@example.com")
        activity.input(R.id.fullNameInput).setText("Ana Ruiz")
        // All four address fields are emptied, so at each save every field after the one being
        // checked is still blank.
        listOf(R.id.streetInput, R.id.cityInput, R.id.zipCodeInput, R.id.stateInput).forEach { activity.input(it).setText("") }
        val steps = listOf(
            R.id.streetInput to "12 George Street", R.id.cityInput to "Sydney",
            R.id.zipCodeInput to "2000", R.id.stateInput to "New South Wales")
        val errors = listOf(R.string.empty_address_error, R.string.empty_city_error, R.string.empty_zip_error, R.string.empty_state_error)
        // Each pass expects the error of the field that is now first blank, dismisses it, and then
        // fills that field. After the fourth pass every field is filled and save is not pressed
        // again.
        steps.zip(errors).forEach { (step, error) ->
            aSecondLater()
            activity.findViewById<View>(AddressR.id.saveAddressButton).performClick()
            idle()
            assertEquals(activity.getString(error), (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).message())
            ShadowDialog.getLatestDialog().dismiss()
            activity.input(step.first).setText(step.second)
        }
    }

    private fun Activity.input(id: Int) = findViewById<EditText>(id)

    /**
     * findViewById returns null when the dialog has no message view. The safe call then turns that
     * into the string "null", which matches no message.
     */
    private fun androidx.appcompat.app.AlertDialog.message() = findViewById<android.widget.TextView>(android.R.id.message)?.text.toString()
}
