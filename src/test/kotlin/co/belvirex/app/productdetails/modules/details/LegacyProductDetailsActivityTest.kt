package co.belvirex.app.productdetails.modules.details

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.productdetails.R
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
        BelvirexConfiguration.setApp(runBlocking { ParseStartUpRepository(context).fetchApplication("belvirexLegacyApp") })

        val intent = ProductDetailsNavigator.getProductDetailsActivityIntent(context.packageName, productHandle = "linen-relaxed-shirt")
        assertTrue(intent.action.orEmpty().endsWith("LEGACY_PRODUCT_DETAILS_ACTIVITY"))
        val activity = Robolectric.buildActivity(LegacyProductDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.itemName)
        until(activity.window.decorView) { name.text.takeIf { it.isNotEmpty() } }

        // Each spinner's first row is the option's name: M, then Sand, whose price (84.95, in the
        // app's currency) replaces the product's lowest.
        val price = activity.findViewById<TextView>(R.id.itemCurrentPrice)
        val lowest = until(activity.window.decorView) { price.text.toString().takeIf { it.isNotEmpty() } }
        activity.findViewById<Spinner>(R.id.firstProductOptionSpinner).setSelection(2)
        activity.findViewById<Spinner>(R.id.secondProductOptionSpinner).setSelection(2)
        until(activity.window.decorView) { price.text.toString().takeIf { it != lowest } }

        val count = CartRepository.itemsCount
        activity.findViewById<View>(R.id.addToBagButton).performClick()
        until(activity.window.decorView) { CartRepository.itemsCount.takeIf { it > count } }
        assertEquals("40014", RawIdHelper.rawId(CartRepository.products.last().variant))
        assertTrue(shadowOf(activity).nextStartedActivity.action.orEmpty().endsWith("CART_ACTIVITY"))
    }

    private fun <T : Any> until(root: View, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 8000)
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not shown in 15 s" }
            Thread.sleep(10)
        }
    }
}
