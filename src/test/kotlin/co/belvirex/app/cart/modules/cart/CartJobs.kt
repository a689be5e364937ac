/*
 * Helpers for the cart tests. One sets up the app's configuration and repositories, others fetch
 * products and fill the cart, and the last two drive the main looper and read what a list shows.
 * Each one blocks the test thread until the main-thread work it starts has ended, so a test can
 * assert straight after.
 */
package co.belvirex.app.cart.modules.cart

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The start's configuration (the seed's app, with its promotions engine and free-gift offer, the
 * shop's currency) and an empty cart with no checkout, for the cart's tests.
 */
fun startWithAnEmptyCart() {
    ResourceRepository.init(ApplicationProvider.getApplicationContext())
    startWithTheSeedsApp()
    // The shop's currency, as the start picks it once the shop is loaded.
    MultiCurrencyRepository.updateSelectedCurrency("AUD")
    // The promotions engine's initialisation runs to its end before this returns, so later cart
    // calls run after it.
    awaitSuspend { PromoEngineRepository.init() }
    // The checkout of an earlier test's cart goes with that cart, as when its order is paid.
    CheckoutRepository.webCheckoutCompleted()
}

/**
 * Runs the suspending call as the app's screens do (on the main dispatcher) and runs the main
 * looper until it ends: its value, or the exception it threw.
 */
fun awaitSuspend(block: suspend () -> Any?): Any? = awaitMain<Any?> { done ->
    SuspendAsyncHelper.coroutineToCallback(block, done, done)
}

/**
 * Looks a product up by its handle; done takes both outcomes, so a failed lookup ends in a
 * ClassCastException at the cast.
 */
fun product(handle: String): Storefront.Product = awaitMain<Any> { done ->
    ShopifyProductsDataSource.findProductByHandle(handle, null, done, done)
} as Storefront.Product

/** Puts the first variant of each product handle in the cart, with its count. */
fun addToCart(vararg lines: Pair<String, Int>) = lines.forEach { (handle, count) ->
    val product = product(handle)
    // Each pair is added by its own addProduct call, always with the product's first variant;
    // runBlocking waits for the suspending add.
    runBlocking { CartRepository.addProduct(CartItem(product, product.variants.edges.first().node, count)) }
}

/** Runs the main looper until [done] holds (or fails after 30 s). */
fun until(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    // The condition is checked before each round, so the loop returns at once if it already holds.
    // Each round idles the main looper and sleeps 10 ms so that answers from other threads can
    // post to it. After 30 000 ms the test fails with "timed out".
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The visible texts of the list's rows, laid out on a tall phone screen. */
fun rowTexts(list: RecyclerView): List<String> {
    // A 1080 by 4000 box makes the RecyclerView lay out and bind its rows; the idle then runs the
    // work that this layout posted.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    shadowOf(Looper.getMainLooper()).idle()
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        // A hidden view ends the walk for its whole subtree, so texts inside a hidden group are
        // never collected; the rest are collected in depth-first child order.
        if (view.visibility != View.VISIBLE) return
        (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(list)
    return texts
}
