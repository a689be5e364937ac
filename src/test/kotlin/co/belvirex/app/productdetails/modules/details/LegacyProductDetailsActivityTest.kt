/*
 * Drives the legacy product screen end to end under Robolectric. It loads the seed data, installs
 * the legacy app configuration, builds the product intent through the navigator, picks a size and
 * a colour with the two spinners, and adds that variant to the cart. The screen fills its views
 * asynchronously, so every step waits with awaitOnScreen until the expected change shows. The
 * configuration is set before the intent is built, and the test expects that intent to name the
 * legacy screen.
 */
package co.belvirex.app.productdetails.modules.details

import android.content.Context
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.awaitOnScreen
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.parsestartup.ParseStartUpRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legacy product screen, which the seed's `belvirexLegacyApp` asks for (its theme options turn
 * the product page blocks off): the linen shirt (Size S, M, L; Color White, Sand).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class LegacyProductDetailsActivityTest {

    @Test
    fun picksAVariantAndAddsItToTheCart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ResourceRepository.init(context)
        startWithTheSeedsApp()
        // The legacy configuration has to be in place before the navigator builds the intent,
        // because the next assertion checks which screen that intent targets.
        BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(context).fetchApplication("belvirexLegacyApp") })

        val intent = ProductDetailsNavigator.getProductDetailsActivityIntent(context.packageName, productHandle = "linen-relaxed-shirt")
        assertTrue(intent.action.orEmpty().endsWith("LEGACY_PRODUCT_DETAILS_ACTIVITY"))
        val activity = Robolectric.buildActivity(LegacyProductDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.itemName)
        // An empty name means the product has not loaded yet, so the spinners below would not yet
        // hold its options.
        awaitOnScreen(activity) { name.text.takeIf { it.isNotEmpty() } }

        // Each spinner's first row is the option's name: M, then Sand, whose price (84.95, in the
        // app's currency) replaces the product's lowest.
        val price = activity.findViewById<TextView>(R.id.itemCurrentPrice)
        // The first non-empty price is remembered so that the later wait can tell when the chosen
        // variant's price has replaced it.
        val lowest = awaitOnScreen(activity) { price.text.toString().takeIf { it.isNotEmpty() } }
        // Index 2 is the second real value, because row 0 holds the option's name: on the size
        // spinner 1 is S and 2 is M.
        activity.findViewById<Spinner>(R.id.firstProductOptionSpinner).setSelection(2)
        activity.findViewById<Spinner>(R.id.secondProductOptionSpinner).setSelection(2)
        // The wait ends only when the price text changes, so a chosen variant priced the same as
        // the lowest would never satisfy it.
        awaitOnScreen(activity) { price.text.toString().takeIf { it != lowest } }

        // The cart is shared state and may already hold items, so the test compares against this
        // count rather than against zero.
        val count = CartRepository.itemsCount
        activity.findViewById<View>(R.id.addToBagButton).performClick()
        awaitOnScreen(activity) { CartRepository.itemsCount.takeIf { it > count } }
        // The newest cart line is taken as the one just added, and its variant's raw id must be
        // the M / Sand variant.
        assertEquals("40014", RawIdHelper.rawId(CartRepository.products.last().variant))
        // Adding to the bag also starts the cart screen, which Robolectric records as the next
        // started activity.
        assertTrue(shadowOf(activity).nextStartedActivity.action.orEmpty().endsWith("CART_ACTIVITY"))
    }
}
