/*
 * Models each row of the checkout list as a subclass of one sealed type. Each subclass holds only
 * the data its row needs and a fixed viewType taken from the companion constants. A list can
 * switch on that int to pick a layout, then cast the item to the matching subclass to bind it.
 */
package co.belvirex.app.checkout.utils.sealeds

import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.CreditCard

sealed class CheckoutItem {

    /**
     * Each subclass overrides this with its own constant, so the value identifies the subclass
     * without a type check.
     */
    abstract val viewType: Int

    class Session(
        val userEmail: String?,
    ) : CheckoutItem() {
        override val viewType = SESSION
    }

    class Shipping(
        val checkout: Checkout,
    ) : CheckoutItem() {
        override val viewType = SHIPPING
    }

    /**
     * billingAddress may be null or blank. CreditCardViewHolder then chooses the billing state
     * from hasSelectedStore and billingEqualsShipping.
     */
    class CardPayment(
        val card: CreditCard?,
        val billingEqualsShipping: Boolean,
        val billingAddress: String?,
        val hasSelectedStore: Boolean
    ) : CheckoutItem() {
        override val viewType = CREDIT_CARD_PAYMENT
    }

    class Payment(val paymentType: PaymentType): CheckoutItem() {
        override val viewType = PAYMENT
    }

    /**
     * Money amounts arrive as already formatted text, and any of them may be null. itemsCount is a
     * plain number.
     */
    class Summary(
        val subtotal: String?,
        val shipping: String?,
        val tax: String?,
        val giftCardValue: String?,
        val discountCodes: String?,
        val discountValue: String?,
        val itemsCount: Int,
        val total: String?,
        val note: String?,
        val isNotesFieldEnabled: Boolean,
        val products: List<CartItem>,
        val totalDuties: String?,
    ) : CheckoutItem() {
        override val viewType = SUMMARY
    }

    class SelectedStore(
        val storeLocator: StoreLocator
    ) : CheckoutItem() {
        override val viewType = SELECTED_STORE
    }

    /**
     * Values 0 to 5 must stay distinct, since each one stands for one row layout.
     */
    companion object {
        const val SESSION = 0
        const val SHIPPING = 1
        const val CREDIT_CARD_PAYMENT = 2
        const val PAYMENT = 3
        const val SUMMARY = 4
        const val SELECTED_STORE = 5
    }

}
