/*
 * Checks quick add for one product in two ways. The first uses QuickAddViewModel alone: it picks
 * Size and Color, adds, and checks the variant that reaches the cart. The second shows
 * QuickAddDialogFragment over a bare activity, and tapping the done button must close the sheet.
 * Both cases init ResourceRepository and seed the app before fetching the product. Because
 * CartRepository is shared, the first case waits for the item count to change from its earlier
 * value rather than for a fixed number.
 */
package co.belvirex.app.modules.quickadd

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.R
import co.belvirex.app.awaitValue
import co.belvirex.app.productdetails.productByHandle
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Quick add from a list: the linen shirt's options picked in the sheet, its variant into the bag, and the sheet closed. */
@RunWith(RobolectricTestRunner::class)
class QuickAddViewModelTest {

    @Test
    fun addsTheChosenVariantToTheBag() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        val product = productByHandle("linen-relaxed-shirt")
        val viewModel = QuickAddViewModel()
        viewModel.init(product, null)
        viewModel.onOptionValueSelected("Size", "M")
        viewModel.onOptionValueSelected("Color", "Sand")
        // Idling the main looper lets both selections settle before the add is requested.
        shadowOf(Looper.getMainLooper()).idle()

        val count = CartRepository.itemsCount
        viewModel.onAddToBagClicked()
        val deadline = System.currentTimeMillis() + 30_000
        // The add completes asynchronously, so the loop pumps the main looper until the cart's
        // count changes or the deadline check throws.
        while (CartRepository.itemsCount == count) {
            check(System.currentTimeMillis() < deadline) { "not added in 15 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The last cart line is the one just added; its variant's raw id must be the one for size
        // M in Sand.
        assertEquals("40014", RawIdHelper.rawId(CartRepository.products.last().variant))
    }

    @Test
    fun theSheetClosesOnceAdded() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        val product = productByHandle("linen-relaxed-shirt")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = QuickAddDialogFragment.newInstance(product, null)
        sheet.show(activity.supportFragmentManager, "quickAdd")
        shadowOf(Looper.getMainLooper()).idle()

        // The options are chosen on the sheet's own view model, the one its done button acts on.
        sheet.getViewModel().onOptionValueSelected("Size", "M")
        sheet.getViewModel().onOptionValueSelected("Color", "Sand")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.baseDoneButton).performClick()
        // awaitValue waits for a non-null value, so takeIf turns "no longer added" into true and
        // "still added" into null.
        awaitValue { sheet.isAdded.not().takeIf { it } }
    }
}
