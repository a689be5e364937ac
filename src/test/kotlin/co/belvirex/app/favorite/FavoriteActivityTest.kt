/*
 * Checks that a wishlist entry reaches the favourites screen and that sharing it gives the store's
 * wishlist link. The test creates and signs in a fresh customer and looks up a product by handle.
 * It then adds the product's last variant through a suspend call bridged to callbacks. Each
 * awaited step finishes before the next, because the add needs both the signed-in customer and the
 * product. Only then is FavoriteActivity launched and polled until its list has two rows.
 */
package co.belvirex.app.favorite

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A signed-in customer's favourite, added through the wishlist, is shown on the favourites screen. */
@RunWith(RobolectricTestRunner::class)
class FavoriteActivityTest {

    @Test
    fun showsTheCustomersFavorites() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()

        // nanoTime makes a new address on each run, so account creation never meets an existing
        // customer.
        val email = "fav-${System.nanoTime()}@example.com"
        awaitMain<Any> { done -> UserRepository.createCustomer("Ada", "Lovelace", email, "secret-42", done, done) }
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
        val product = awaitMain<Any> { done ->
            ShopifyProductsDataSource.findProductByHandle("linen-relaxed-shirt", null, done, done)
        } as com.shopify.buy3.Storefront.Product
        // The last variant's raw id is what the wishlist is keyed by.
        val variant = product.variants.edges.last().node
        awaitMain<Any> { done ->
            SuspendAsyncHelper.coroutineToCallback({
                WishlistRepository.addItemToWishlist(RawIdHelper.rawId(variant), product)
            }, done, done)
        }

        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 30_000
        // The wait lasts up to 30 seconds; on timeout the loop just ends, and the count assertion
        // below fails.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The share button, then the product.
        assertEquals(2, list.adapter?.itemCount)
        // A fixed layout size gives the rows views whose text can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<String>()
        // Walks the view tree and keeps the text of every visible, non-blank TextView, so the
        // title is found wherever the row puts it.
        fun collect(view: View) {
            (view as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(list)
        assertTrue(texts.toString(), texts.contains("Linen Relaxed Shirt"))

        // Shared, the list is a link to the store's wishlist page.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share starts a chooser, so the text sits in the intent wrapped under EXTRA_INTENT.
        // If it is absent the result is an empty string, and the assertion fails with it as the
        // message.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(shared, shared.contains("https://store.example/pages/wishlist-view?cid="))
    }
}
