/*
 * Helpers for the product detail tests. productByHandle blocks until the data source answers and
 * casts its value to the product. visibleTexts and awaitOnScreen lay a screen out on a tall
 * phone-sized area and then read what it shows or wait on a value from it.
 */
package co.belvirex.app.productdetails

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.checkout.CheckoutTestSupport
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import com.shopify.buy3.Storefront
import org.robolectric.Shadows.shadowOf

/** The catalogue's product of that handle, from the Storefront stand-in. */
fun productByHandle(handle: String): Storefront.Product =
    awaitMain<Any> { done -> ShopifyProductsDataSource.findProductByHandle(handle, null, done, done) } as Storefront.Product

/** The visible texts under [view], laid out on a tall phone screen. */
fun visibleTexts(view: View): List<String> {
    // Measuring at 1080 by 6000 pixels gives every child a size, so the lower parts of long pages
    // are laid out too.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 6000)
    shadowOf(Looper.getMainLooper()).idle()
    val texts = mutableListOf<String>()
    fun collect(v: View) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts under a hidden
        // parent are left out.
        if (v.visibility != View.VISIBLE) return
        (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(view)
    return texts
}

/** Runs the main looper, laying [activity]'s screen out on a tall phone each time, until [value] gives one. */
fun <T> awaitOnScreen(activity: Activity, value: () -> T?): T = awaitValue { CheckoutTestSupport.settle(activity); value() }
