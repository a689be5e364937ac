/*
 * Checks that the cart screen lists what is in the cart repository. The test fetches a product
 * through ShopifyProductsDataSource and puts two of its last variant in the cart. It then hosts
 * CartFragment in a bare AppCompatActivity and reads the row texts, the item count, the subtotal
 * and the placeholder. Preferences, resources and the Storefront connection are set up first
 * because both the fetch and the screen read them. The main looper is idled after each step so
 * that posted work has run before the assertions.
 */
package co.belvirex.app.cart.modules.cart

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart screen shows the cart's items (from the Storefront stand-in), their count and the subtotal. */
@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    @Test
    fun showsTheCartsItems() {
        PreferencesHelper.initPreference(ApplicationProvider.getApplicationContext())
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        StorefrontStandIn.connect()
        // done is both the success and the failure callback, so the result is either a product or
        // the error; on an error the cast fails at once instead of passing a wrong value on.
        val product = awaitMain<Any> { done ->
            ShopifyProductsDataSource.findProductByHandle("linen-relaxed-shirt", null, done, done)
        } as Storefront.Product
        val variant = product.variants.edges.last().node
        // The cart repository outlives a single test, so it is cleared first; items left from
        // earlier tests would otherwise change the row count and the totals.
        CartRepository.clear()
        runBlocking { CartRepository.addProduct(CartItem(product, variant, count = 2)) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CartFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter?.itemCount)
        // A RecyclerView creates no rows until it is measured and laid out, so it gets a 1080 by
        // 4000 pixel box, tall enough for every row, before its texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<String>()
        // Only the TextView's own visibility is checked, not its parents', and blank texts are
        // dropped.
        fun collect(view: View) {
            (view as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(list)
        // Two pieces of the variant at its unit price, formatted as the screen formats prices: a
        // price of 45 gives 90 before formatting.
        val total = variant.getCurrencyPrice().multiply(2.toBigDecimal()).asCurrency()
        assertTrue(texts.toString(), texts.containsAll(listOf("Linen Relaxed Shirt", "2", total)))
        // The count is of pieces, not rows: one row with a count of 2 reads as 2 items.
        assertEquals("2 items", view.findViewById<TextView>(R.id.itemsCount).text.toString())
        assertEquals(total, view.findViewById<TextView>(R.id.subtotal).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.placeholder).visibility)
    }
}
