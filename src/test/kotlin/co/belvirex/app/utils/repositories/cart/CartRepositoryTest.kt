/*
 * Fills an empty cart and checks CartRepository's item count, its subtotal and the limits
 * updateItemCount enforces. The tee is added twice, ending at 3 pieces on one line, so the count
 * is 2 shirts + 3 tees = 5.
 */
package co.belvirex.app.utils.repositories.cart

import co.belvirex.app.cart.modules.cart.addToCart
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart's totals and its quantity limits. */
@RunWith(RobolectricTestRunner::class)
class CartRepositoryTest {

    @Test
    fun totalsAndQuantityLimits() {
        startWithAnEmptyCart()
        addToCart("linen-relaxed-shirt" to 2, "organic-cotton-tee" to 1)
        // The same variant again adds to its count.
        addToCart("organic-cotton-tee" to 2)
        assertEquals(5, CartRepository.itemsCount)
        assertEquals("279.75".toBigDecimal(), CartRepository.subtotal)

        val shirt = CartRepository.products[0]
        // A count of 0 is ignored: the line neither drops to zero nor disappears, and keeps 2.
        CartRepository.updateItemCount(shirt, 0)
        assertEquals(2, shirt.count)
        CartRepository.updateItemCount(shirt, 1)
        assertEquals(1, shirt.count)

        shirt.isFreeGift = true
        // A free-gift line stays at 1 whatever count is asked for, so itemsCount becomes 1 shirt +
        // 3 tees = 4.
        CartRepository.updateItemCount(shirt, 4)
        assertEquals(1, shirt.count)
        assertEquals(4, CartRepository.itemsCount)
    }
}
