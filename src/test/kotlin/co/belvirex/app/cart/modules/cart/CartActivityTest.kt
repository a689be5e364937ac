/*
 * Runs CartActivity from an empty cart with products added through addToCart. It reads the list
 * rows, item count and totals, and drives CartViewModel for quantity changes, removal, discount
 * codes, gift cards and the way into checkout. Results are awaited with until, since rows and
 * totals change only after the view model's work settles. Other tests cover the free gift that
 * joins and leaves with the cart's contents, the events logged for additions, and the cart
 * surviving a restart through PreferencesHelper.cartItems. CartRepository, CheckoutRepository and
 * FreeGiftRepository are read directly to check what the screen did.
 */
package co.belvirex.app.cart.modules.cart

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.cart.R
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.enums.ShippingSelection
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.freegift.FreeGiftRepository
import org.apache.avro.generic.GenericRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart's jobs on the cart screen, against the seed's configuration and the Storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    private fun openCart(): CartActivity = Robolectric.buildActivity(CartActivity::class.java).setup().get()

    /**
     * ViewModelProvider gives back the activity's own CartViewModel, so calls made here act on the
     * screen shown.
     */
    private val CartActivity.viewModel get() = ViewModelProvider(this).get(CartViewModel::class.java)

    private fun CartActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CartActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun showsTwoProductsWithTheirPricesAndTheTotal() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1, "organic-cotton-tee" to 2)
        val cart = openCart()

        val texts = rowTexts(cart.list())
        // The shirt's row shows 79.95, and the tee's row shows its count of 2 with a line price of
        // 79.90, which is two at 39.95.
        assertTrue(texts.toString(), texts.containsAll(listOf("Linen Relaxed Shirt", "79.95".toBigDecimal().asCurrency(),
            "Organic Cotton Tee", "2", "79.90".toBigDecimal().asCurrency())))
        assertEquals("3 items", cart.text(R.id.itemsCount))
        // The subtotal is 79.95 + 79.90 = 159.85.
        assertEquals("159.85".toBigDecimal().asCurrency(), cart.text(R.id.subtotal))
    }

    @Test
    fun raisesAndLowersAQuantity() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1)
        val cart = openCart()
        rowTexts(cart.list())

        // findViewHolderForAdapterPosition finds only rows that have been laid out; rowTexts is
        // run before each lookup.
        cart.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.addItemCount).performClick()
        // One more shirt doubles the subtotal to 159.90, and lowering the count brings it back to
        // 79.95 with a count of 1.
        until { cart.text(R.id.subtotal) == "159.90".toBigDecimal().asCurrency() }
        rowTexts(cart.list())
        cart.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.decreaseItemCount).performClick()
        until { cart.text(R.id.subtotal) == "79.95".toBigDecimal().asCurrency() }
        assertEquals(1, CartRepository.itemsCount)
    }

    @Test
    fun removesAnItem() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1, "organic-cotton-tee" to 1)
        val cart = openCart()

        // The swipe's delete button.
        cart.viewModel.onRemoveItemClicked(0)
        // Removing row 0 drops the shirt, leaving the tee's 39.95 as the subtotal.
        until { cart.list().adapter?.itemCount == 1 }
        assertEquals(listOf("Organic Cotton Tee"), CartRepository.products.map { it.product.title })
        assertEquals("39.95".toBigDecimal().asCurrency(), cart.text(R.id.subtotal))
    }

    @Test
    fun appliesDiscountCodesAndGiftCards() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1)
        val cart = openCart()

        cart.viewModel.applyDiscount("WELCOME10")
        // WELCOME10 brings the final subtotal from 79.95 to 71.95, and the gift card then takes a
        // further 50.00, down to 21.95.
        until { cart.text(R.id.finalSubtotal) == "71.95".toBigDecimal().asCurrency() }
        cart.viewModel.applyGiftCard("BELVIREX-GIFT-0050")
        until { cart.text(R.id.finalSubtotal) == "21.95".toBigDecimal().asCurrency() }

        cart.viewModel.applyDiscount("NOT-A-CODE")
        until { cart.viewModel.discountErrorLiveData.value != null }
        assertEquals("This discount code is not valid.", cart.viewModel.discountErrorLiveData.value)
        // Clearing the error makes the next wait need a fresh value, so the message checked
        // belongs to the empty code and is not the one left from NOT-A-CODE.
        cart.viewModel.discountErrorLiveData.value = null
        cart.viewModel.applyDiscount("")
        until { cart.viewModel.discountErrorLiveData.value != null }
        assertEquals("This discount code is not valid.", cart.viewModel.discountErrorLiveData.value)
    }

    /** The cart's Checkout goes on with the checkout its code and gift card were given to, each named once. */
    @Test
    fun theCheckoutKeepsTheCartsCodes() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1, "organic-cotton-tee" to 1)
        val cart = openCart()
        cart.viewModel.applyDiscount("WELCOME10")
        // Each code is waited for before the next one and before checkout, so both are on the
        // checkout when it goes on.
        until { CheckoutRepository.getAppliedDiscountsAsString() != null }
        cart.viewModel.applyGiftCard("BELVIREX-GIFT-0050")
        until { CheckoutRepository.totalGiftCard != null }

        cart.viewModel.checkout()
        cart.viewModel.shippingOptionSelected(ShippingSelection.SHIP_TO_ME)
        until { cart.viewModel.showPaymentOptionsLiveEvent.value != null }
        val checkout = CheckoutRepository.getCheckout()!!
        // lastCharacters holds the code's last four characters, 0050. A list of exactly one shows
        // the gift card was applied once.
        assertEquals(listOf("0050"), checkout.appliedGiftCards.map { it.lastCharacters })
        assertEquals("WELCOME10", CheckoutRepository.getAppliedDiscountsAsString())
    }

    @Test
    fun freeGiftJoinsTheCartWhenItQualifiesAndLeavesWhenNot() {
        startWithAnEmptyCart()
        // The tracker URL points at StorefrontStandIn.server. Its trackedEvents are cleared so
        // that only this test's events count.
        System.setProperty("belvirex.tracker.url", StorefrontStandIn.server.metricsUrl())
        val tracked = StorefrontStandIn.server.trackedEvents.apply { clear() }
        addToCart("leather-tote-bag" to 1, "merino-crew-knit" to 1)
        val cart = openCart()

        // The tote and the knit together qualify for the gift, which adds a third row.
        until { CartRepository.products.any { it.isFreeGift } }
        until { cart.list().adapter?.itemCount == 3 }
        val texts = rowTexts(cart.list())
        assertTrue(texts.toString(), texts.containsAll(listOf("Canvas Pouch", "Free gift")))

        // Removing row 0 means the cart no longer qualifies, so the gift leaves too. That leaves
        // one row and a message naming the gift.
        cart.viewModel.onRemoveItemClicked(0)
        until { CartRepository.products.none { it.isFreeGift } && cart.list().adapter?.itemCount == 1 }
        until { FreeGiftRepository.freeGiftRemovedMessageLiveData.value != null }
        assertEquals("Your cart no longer qualifies for the free Canvas Pouch, so it was removed.",
            FreeGiftRepository.freeGiftRemovedMessageLiveData.value)

        // Only what the person adds is logged, the gift's add not.
        addToCart("organic-cotton-tee" to 1)
        // The list is read while holding its monitor, keeping only AddedToCart events and mapping
        // them to their product titles.
        fun added() = synchronized(tracked) { tracked.filter { it.get("event_type").toString() == "AddedToCart" }
            .map { (it.get("event_properties") as GenericRecord).get("product_title").toString() } }
        until { "Organic Cotton Tee" in added() }
        // Sorting makes the order of arrival irrelevant. Canvas Pouch must be absent even though
        // it joined the cart.
        assertEquals(added().toString(), listOf("Leather Tote Bag", "Merino Crew Knit", "Organic Cotton Tee"), added().sorted())
    }

    @Test
    fun showsThePromoEnginesLabelsAndPrices() {
        startWithAnEmptyCart()
        addToCart("organic-cotton-tee" to 1, "wide-leg-trouser" to 1)
        val cart = openCart()
        // The promotion's label is already in the row texts before any code is applied.
        assertTrue(rowTexts(cart.list()).contains("25% off summer styles with SUMMER25"))

        // 25% off the tee (summer), none off the trousers (on sale).
        cart.viewModel.applyDiscount("SUMMER25")
        until { cart.text(R.id.finalSubtotal) == "149.91".toBigDecimal().asCurrency() }
    }

    @Test
    fun leavesForCheckout() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1)
        val cart = openCart()

        cart.viewModel.checkout()
        cart.viewModel.shippingOptionSelected(ShippingSelection.SHIP_TO_ME)
        until { cart.viewModel.showPaymentOptionsLiveEvent.value != null }
        // The options come in this order: card first, then web checkout.
        assertEquals(listOf(PaymentType.CREDIT_CARD, PaymentType.WEB_CHECKOUT), cart.viewModel.showPaymentOptionsLiveEvent.value)
        cart.onItemClicked(PaymentType.WEB_CHECKOUT)
        until { shadowOf(cart).peekNextStartedActivityForResult() != null }
        val started = shadowOf(cart).nextStartedActivityForResult
        // The started intent's action must match the checkout activity's, and its paymentType
        // extra carries the chosen option.
        assertEquals(AddressableActivities.CHECKOUT_ACTIVITY.getIntentFor(cart.packageName).action, started.intent.action)
        assertEquals(PaymentType.WEB_CHECKOUT, started.intent.getSerializableExtra("paymentType"))
    }

    @Test
    fun backLeavesTheCart() {
        startWithAnEmptyCart()
        val cart = openCart()

        // onBackPressed on an empty cart finishes the activity at once.
        cart.onBackPressed()
        assertTrue(cart.isFinishing)
    }

    @Test
    fun keepsTheCartForTheNextStart() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 1, "organic-cotton-tee" to 1)
        // products[1] is the tee, and its count goes from 1 to 3.
        CartRepository.updateItemCount(CartRepository.products[1], 3)
        val kept = PreferencesHelper.cartItems
        // cartItems keeps the counts in the order the products were added: the shirt's 1, then the
        // tee's 3.
        assertEquals(listOf(1, 3), kept.values.toList())

        // The next start: an empty cart, the preferences as the last run left them.
        CartRepository.clear()
        // clear empties the repository. Writing kept back restores the preferences as a new start
        // would find them.
        PreferencesHelper.cartItems = kept
        // initCart rebuilds the products from those preferences, with their titles and counts in
        // the old order.
        awaitSuspend { CartRepository.initCart() }
        assertEquals(listOf("Linen Relaxed Shirt" to 1, "Organic Cotton Tee" to 3), CartRepository.products.map { it.product.title to it.count })
    }
}
