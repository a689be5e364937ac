/*
 * Shared steps for the checkout tests. startWithCart resets the checkout state and puts one
 * product in the cart, and newCheckout and readyToPay build the checkout step by step through
 * CheckoutRepository. The other helpers drive the main looper, lay screens out, read their visible
 * texts and tap them. readyToPay needs startWithCart to have filled the cart first, and every
 * screen helper lays the screen out before it reads or taps.
 */
package co.belvirex.app.checkout

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The checkout tests' common steps: a cart, its checkout on the Storefront stand-in, and the screens' views. */
object CheckoutTestSupport {

    /** The start's configuration, and a cart of [count] of the [variant]th variant of the product [handle]. */
    fun startWithCart(handle: String = "organic-cotton-tee", variant: Int = 0, count: Int = 1): CartItem {
        startWithTheSeedsApp()
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        // The checkout of an earlier test's cart goes with that cart, as when its order is paid.
        CheckoutRepository.webCheckoutCompleted()
        // A card left by an earlier test would otherwise make the new checkout payable without its
        // card step.
        CheckoutRepository.updateCreditCard(null)
        val item = cartItem(handle, variant, count)
        runBlocking { CartRepository.addProduct(item) }
        idle()
        return item
    }

    /**
     * [variant] indexes the product's variant edges, so an index past the last one throws; done
     * takes both outcomes, so a failed lookup fails at the cast.
     */
    fun cartItem(handle: String, variant: Int, count: Int): CartItem {
        val product = awaitMain<Any> { done -> ShopifyProductsDataSource.findProductByHandle(handle, null, done, done) } as Storefront.Product
        return CartItem(product, product.variants.edges[variant].node, count = count)
    }

    /** The cart's checkout, created on the stand-in. */
    fun newCheckout(): Checkout = awaitMain<Any> { done -> CheckoutRepository.checkout({ done(it) }, { done(it) }) } as Checkout

    /**
     * Builds a new address on every call, so a caller that changes one does not change another's.
     */
    fun sydney() = CheckoutAddress().apply {
        firstName = "Ana"; lastName = "Ruiz"; street = "12 George Street"; city = "Sydney"; state = "New South Wales"
        zipcode = "2000"; countryCode = "AU"; countryName = "Australia"; email = "ana@example.com"
    }

    /** A checkout with an address, an email, its first rate and the card: all that paying needs. */
    fun readyToPay(cardNumber: String = "4242424242424242"): Checkout {
        // The order matters: the shipping rates are read from the repository's checkout only after
        // the address, the email and a fresh fetch, and first() throws if there are none. The card
        // is then stored directly in the repository, without going through the card screen.
        newCheckout()
        awaitMain<Any> { done -> CheckoutRepository.updateShippingAddress(sydney(), { done(it) }, { done(it) }) }
        // The email callback passes no value, so Unit stands for success.
        awaitMain<Any> { done -> CheckoutRepository.updateEmail("ana@example.com", { done(Unit) }, { done(it) }) }
        awaitMain<Any> { done -> CheckoutRepository.fetchCheckout({ done(it) }, { done(it) }) }
        val rate = CheckoutRepository.checkout!!.shippingRates.first()
        awaitMain<Any> { done -> CheckoutRepository.updateShipping(rate, { done(Unit) }, { done(it) }) }
        CheckoutRepository.updateCreditCard(CreditCard(12, 2030, "123", cardNumber, "Ana", "Ruiz"))
        idle()
        return CheckoutRepository.checkout!!
    }

    /**
     * Runs the tasks that are due now on Robolectric's paused main looper; delayed tasks wait
     * until the clock moves.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A second later (the screens ignore a tap that follows another within a second). */
    fun aSecondLater() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

    /** Runs the main looper until [done] holds (answers from the stand-ins come on other threads). */
    fun waitUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        // The loop idles before checking, so tasks already posted run before [done] is first
        // tested. Past the deadline, check throws an IllegalStateException with the timeout in its
        // message.
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not done in $timeoutMillis ms" }
            Thread.sleep(20)
        }
    }

    /** Lays the activity's screen out on a tall phone, so that lists bind all their rows. */
    fun settle(activity: Activity) {
        val root = activity.window.decorView
        // The whole window is laid out at 1080 by 8000 pixels, tall enough that lists bind every
        // row and not only the few a phone would show.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
        idle()
    }

    /** The texts shown on the screen. */
    fun texts(activity: Activity): List<String> {
        settle(activity)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // isShown also needs every ancestor to be visible, so texts in a hidden group are
            // skipped; settle runs first, so each call lays the screen out again.
            if (!view.isShown) return
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        return texts
    }

    /** Taps the text as a person would: on the nearest view around it that takes taps. */
    fun tap(activity: Activity, text: String) {
        settle(activity)
        fun find(view: View): View? {
            if (!view.isShown) return null
            // The match is on the whole text, and the first match in depth-first order wins.
            if ((view as? TextView)?.text?.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        val view = checkNotNull(find(activity.window.decorView)) { "no \"$text\" in ${texts(activity)}" }
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
        idle()
    }
}
